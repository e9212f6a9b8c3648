/*
 * Lets a command source switch registered custom renderers on and off, picking them either by
 * integer key in TargetRegister.RegisteredCustomRenderers or by renderer name, with suggestions
 * drawn from that same map. Enabling sets the renderer's location to the given position and then
 * calls enable on its render task. Disabling resets the location to Vec3.f_82478_ and, for
 * in-level renderers, removes the task from the dispatcher's renderersSet before disabling it. The
 * public enable and disable helpers lock CustomInLevelRendererDispatcher.renderersSet, so their
 * changes are serialized with other code holding that lock.
 */
package com.pribenia.uom.command.others;

import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InCommandCustomRenderer;
import com.pribenia.uom.register.TargetRegister;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class SkillRenderTestCommand {
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        // Syntax is "skill_render enable fromIndex|fromName <key> <pos>" and "skill_render disable
        // fromIndex|fromName <key>", so disable takes no position.
        return Commands.m_82127_("skill_render")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82127_("enable")
                        .then(Commands.m_82127_("fromIndex")
                                .then(Commands.m_82129_("fromIndex", IntegerArgumentType.integer(0))
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                                TargetRegister.RegisteredCustomRenderers.keySet().stream().map(String::valueOf),
                                                builder))
                                        .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                                .executes(ctx -> {
                                                    // Index suggestions are the map keys as strings, but
                                                    // the argument only enforces a minimum of 0, so an
                                                    // unregistered index still parses and reaches
                                                    // execute.
                                                    return execute(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "fromIndex"), Vec3Argument.m_120844_(ctx, "pos"));
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82127_("fromName")
                                .then(Commands.m_82129_("fromName", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                                TargetRegister.RegisteredCustomRenderers.values().stream().map(cs -> cs.renderer().name()),
                                                builder))
                                        .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                                .executes(ctx -> {
                                                    // Suggested names come from renderer.name(), while
                                                    // the parsed value is a ResourceLocation compared
                                                    // later through toString, so only an identical
                                                    // string form matches.
                                                    return execute(ctx.getSource(), ResourceLocationArgument.m_107011_(ctx, "fromName"), Vec3Argument.m_120844_(ctx, "pos"));
                                                })
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("disable")
                        .then(Commands.m_82127_("fromIndex")
                                .then(Commands.m_82129_("fromIndex", IntegerArgumentType.integer(0))
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                                TargetRegister.RegisteredCustomRenderers.keySet().stream().map(String::valueOf),
                                                builder))
                                        .executes(ctx -> {
                                            return disable(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "fromIndex"));
                                        })
                                )
                        )
                        .then(Commands.m_82127_("fromName")
                                .then(Commands.m_82129_("fromName", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(
                                                TargetRegister.RegisteredCustomRenderers.values().stream().map(cs -> cs.renderer().name()),
                                                builder))
                                        .executes(ctx -> {
                                            return disable(ctx.getSource(), ResourceLocationArgument.m_107011_(ctx, "fromName"));
                                        })
                                )
                        )
                );
    }

    private static int execute(CommandSourceStack sender, int index, Vec3 pos) {
        // An unknown index yields null here, and the command then changes nothing, sends no
        // message and still returns 0.
        TargetRegister.CS cs = TargetRegister.RegisteredCustomRenderers.getOrDefault(index, null);
        if (cs != null) {
            InCommandCustomRenderer renderer = cs.renderer();
            // checkCommandUsage runs before setLoc and enable, so it sees the renderer before
            // either changes it.
            renderer.checkCommandUsage();
            String name = renderer.name();
            // The location is set before enable, so the task is enabled with the new position
            // already in place.
            renderer.setLoc(pos);
            enable(renderer);
            sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.success", name), false);
        }
        return 0;
    }

    private static int execute(CommandSourceStack sender, ResourceLocation name, Vec3 pos) {
        // The name lookup scans every registered entry instead of a single key, because several
        // entries may share a renderer name; for example "a:b" registered under keys 3 and 7 gives
        // a two-element list.
        Stream<TargetRegister.CS> cs = TargetRegister.RegisteredCustomRenderers.values().stream().filter(cs1 -> cs1.renderer().name().equals(name.toString()));
        List<TargetRegister.CS> list = cs.toList();
        // With those two matches, one "many" message carrying 2 is sent, then each renderer is
        // positioned and enabled and one success message is sent per match.
        if (!list.isEmpty() && list.get(0) != null) {
            if (list.size() > 1)
                sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.many", list.size()), false);
            for (TargetRegister.CS cs0 : list) {
                InCommandCustomRenderer renderer = cs0.renderer();
                renderer.checkCommandUsage();
                renderer.setLoc(pos);
                enable(renderer);
                // The message carries the requested ResourceLocation, not the renderer's own name
                // string.
                sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.success", name), false);
            }
        }
        return 0;
    }

    private static int disable(CommandSourceStack sender, int index) {
        TargetRegister.CS cs = TargetRegister.RegisteredCustomRenderers.getOrDefault(index, null);
        if (cs != null) {
            InCommandCustomRenderer renderer = cs.renderer();
            renderer.checkCommandUsage();
            String name = renderer.name();
            // The renderer is moved to Vec3.f_82478_ before its task is removed and disabled.
            renderer.setLoc(Vec3.f_82478_);
            disable(renderer);
            sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.disable.success", name), false);
        }
        return 0;
    }


    private static int disable(CommandSourceStack sender, ResourceLocation name) {
        // This uses the same full-map name filter as the enable path, so no match means nothing is
        // sent and 0 is returned.
        Stream<TargetRegister.CS> cs = TargetRegister.RegisteredCustomRenderers.values().stream().filter(cs1 -> cs1.renderer().name().equals(name.toString()));
        List<TargetRegister.CS> list = cs.toList();
        if (!list.isEmpty() && list.get(0) != null) {
            if (list.size() > 1)
                sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.disable.many", list.size()), false);
            for (TargetRegister.CS cs0 : list) {
                InCommandCustomRenderer renderer = cs0.renderer();
                renderer.checkCommandUsage();
                renderer.setLoc(Vec3.f_82478_);
                disable(renderer);
                sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.disable.success", name), false);
            }
        }
        return 0;
    }

    public static void enable(InCommandCustomRenderer renderer) {
        // Enabling locks the dispatcher's set so it is serialized with disable, which mutates that
        // set under the same lock.
        synchronized (CustomInLevelRendererDispatcher.renderersSet) {
            ICustomInLevelRenderTask renderTask = (ICustomInLevelRenderTask) renderer.renderer;
            // The three checks are independent, so a renderer for which more than one holds gets
            // enable called once per true check; in-level and both being true means two calls.
            if (renderer.isInLevelType())
                renderTask.enable();
            if (renderer.isParticleType())
                renderTask.enable();
            if (renderer.both())
                renderTask.enable();
        }
    }

    public static void disable(InCommandCustomRenderer renderer) {
        synchronized (CustomInLevelRendererDispatcher.renderersSet) {
            ICustomInLevelRenderTask renderTask = (ICustomInLevelRenderTask) renderer.renderer;
            // Only the in-level case acts here: the task is removed from the set keyed by its
            // inLevelType and then disabled, while a renderer that is only particle type keeps its
            // task state and changes only in location.
            if (renderer.isInLevelType()) {
                // get is dereferenced directly, so renderersSet must already hold an entry for
                // this type or the call throws NullPointerException.
                CustomInLevelRendererDispatcher.renderersSet.get(renderTask.inLevelType()).remove(renderTask);
                renderTask.disable();
            }
        }
    }
}
