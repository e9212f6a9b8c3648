/*
 * Defines the skill_render command, which turns registered custom renderers on or off at a chosen
 * position, picking them either by their integer key in TargetRegister.RegisteredCustomRenderers
 * or by name. Both enable paths call checkCommandUsage, move the renderer to the given position
 * and call enable; both disable paths call checkCommandUsage, overwrite the location and call
 * disable. enable and disable lock CustomInLevelRendererDispatcher.customParticles, so their
 * changes to render tasks do not interleave with other code synchronized on that collection. Every
 * handler returns 0 and stays silent when nothing matches.
 */
package com.pribenia.uom.common.command.others;

import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InCommandCustomRenderer;
import com.pribenia.uom.common.register.TargetRegister;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class SkillRenderTestCommand {
    /**
     * Index suggestions list the map's keys and name suggestions list each renderer's name()
     * string; the suggestions do not restrict input, so an unregistered index or name still parses
     * and is handled as a miss.
     */
    public static ArgumentBuilder<CommandSourceStack,?> register(){
        return Commands.m_82127_("skill_render")
                .requires(cs->cs.m_6761_(2))
                .then(
                        Commands.m_82127_("enable")
                                .then(Commands.m_82127_("fromIndex")
                                        .then(Commands.m_82129_("fromIndex", IntegerArgumentType.integer(0))
                                                .suggests((ctx,builder)->
                                                        SharedSuggestionProvider.m_82981_(
                                                                TargetRegister.RegisteredCustomRenderers.keySet().stream().map(String::valueOf),
                                                                builder
                                                        )
                                                )
                                                .then(Commands.m_82129_("pos",Vec3Argument.m_120841_())
                                                        .executes(ctx->execute(
                                                                ctx.getSource(),
                                                                IntegerArgumentType.getInteger(ctx,"fromIndex"),
                                                                Vec3Argument.m_120844_(ctx,"pos")
                                                        ))
                                                )
                                        )
                                )
                                .then(Commands.m_82127_("fromName")
                                        .then(Commands.m_82129_("fromName", ResourceLocationArgument.m_106984_())
                                                .suggests((ctx,builder)->
                                                        SharedSuggestionProvider.m_82981_(
                                                                TargetRegister.RegisteredCustomRenderers.values().stream().map(cs->cs.renderer().name()),
                                                                builder
                                                        )
                                                )
                                                .then(Commands.m_82129_("pos",Vec3Argument.m_120841_())
                                                        .executes(ctx->execute(
                                                                ctx.getSource(),
                                                                ResourceLocationArgument.m_107011_(ctx,"fromName"),
                                                                Vec3Argument.m_120844_(ctx,"pos")
                                                        ))
                                                )
                                        )
                                )
                )
                .then(Commands.m_82127_("disable")
                        .then(Commands.m_82127_("fromIndex")
                                .then(Commands.m_82129_("fromIndex", IntegerArgumentType.integer(0))
                                        .suggests((ctx,builder)->
                                                SharedSuggestionProvider.m_82981_(
                                                        TargetRegister.RegisteredCustomRenderers.keySet().stream().map(String::valueOf),
                                                        builder
                                                )
                                        )
                                        .executes(ctx->disable(
                                                ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx,"fromIndex")
                                        ))
                                )
                        )
                        .then(Commands.m_82127_("fromName")
                                .then(Commands.m_82129_("fromName", ResourceLocationArgument.m_106984_())
                                        .suggests((ctx,builder)->
                                                SharedSuggestionProvider.m_82981_(
                                                        TargetRegister.RegisteredCustomRenderers.values().stream().map(cs->cs.renderer().name()),
                                                        builder
                                                )
                                        )
                                        .executes(ctx->
                                                disable(
                                                        ctx.getSource(),
                                                        ResourceLocationArgument.m_107011_(ctx,"fromName")
                                                )
                                        )
                                )
                        )
                );
    }
    private static int execute(CommandSourceStack sender,int index,Vec3 pos){
        // getOrDefault with null behaves like get here: an unknown index yields null and the
        // command finishes silently with 0.
        var cs = TargetRegister.RegisteredCustomRenderers.getOrDefault(index,null);
        if(cs!=null) {
            InCommandCustomRenderer renderer = cs.renderer();
            // Called before the location or task state is touched, on every path.
            renderer.checkCommandUsage();
            var name = renderer.name();
            // The location is set before enable so the render task sees the new position from its
            // first use.
            renderer.setLoc(pos);
            enable(renderer);
            sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.success", name), false);
        }
        return 0;
    }
    private static int execute(CommandSourceStack sender,ResourceLocation name,Vec3 pos){
        // The match is on the full string form of the ResourceLocation, so stored names must
        // include a namespace; typing foo parses as minecraft:foo and only matches a renderer
        // named exactly that.
        var cs = TargetRegister.RegisteredCustomRenderers.values().stream().filter(cs1->cs1.renderer().name().equals(name.toString()));
        var list = cs.toList();
        if(!list.isEmpty()) {
            // Several renderers may share a name; each is enabled in turn. Example: two renderers
            // named uom:ring produce one many message with 2, then two success messages.
            if(list.size()>1){
                sender.m_288197_(()->Component.m_237110_("commands.fantasy_ending.skill_render.many", list.size()), false);
            }
            for(var cs0:list) {
                InCommandCustomRenderer renderer = cs0.renderer();
                renderer.checkCommandUsage();
                renderer.setLoc(pos);
                enable(renderer);
                // The message carries the requested name, identical for every matched renderer.
                sender.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.skill_render.success", name), false);
            }
        }
        return 0;
    }

    /**
     * Mirrors the index form of execute: an unknown index is a silent no-op returning 0.
     */
    private static int disable(CommandSourceStack sender, int index){
        var cs = TargetRegister.RegisteredCustomRenderers.getOrDefault(index,null);
        if(cs!=null){
            InCommandCustomRenderer renderer = cs.renderer();
            renderer.checkCommandUsage();
            var name = renderer.name();
            // The location is overwritten before disabling, so a disabled renderer keeps no
            // earlier position; a later enable supplies a fresh one.
            renderer.setLoc(Vec3.f_82478_);
            disable(renderer);
            sender.m_288197_(()->Component.m_237110_("commands.fantasy_ending.skill_render.disable.success", name),false);
        }

        return 0;
    }
    /**
     * Matches names the same way as the name form of execute, so the namespace rules and the many
     * message apply alike.
     */
    private static int disable(CommandSourceStack sender,ResourceLocation name){
        var cs = TargetRegister.RegisteredCustomRenderers.values().stream().filter(cs1->cs1.renderer().name().equals(name.toString()));
        var list = cs.toList();
        if(!list.isEmpty()){
            if(list.size()>1){
                sender.m_288197_(()->Component.m_237110_("commands.fantasy_ending.skill_render.disable.many", list.size()),false);
            }
            for(var cs0:list) {
                InCommandCustomRenderer renderer = cs0.renderer();
                renderer.checkCommandUsage();
                renderer.setLoc(Vec3.f_82478_);
                disable(renderer);
                sender.m_288197_(()->Component.m_237110_("commands.fantasy_ending.skill_render.disable.success", name),false);
            }
        }

        return 0;
    }

    /**
     * Each of the three type checks that passes calls enable() on the same task, so a renderer for
     * which several checks pass has enable() called once per passing check. Nothing is added to
     * customParticles here; the collection only serves as the lock.
     */
    public static void enable(InCommandCustomRenderer renderer){
        synchronized(CustomInLevelRendererDispatcher.customParticles){
            // Precondition: renderer.renderer must implement ICustomInLevelRenderTask, or this
            // cast throws ClassCastException while the lock is held.
            var renderTask = (ICustomInLevelRenderTask) renderer.renderer;
            if(renderer.isInLevelType()){
                renderTask.enable();
            }
            if(renderer.isParticleType()){
                renderTask.enable();
            }
            if(renderer.both()){
                renderTask.enable();
            }
        }
    }
    /**
     * Only in-level renderers are removed from customParticles and disabled; for a renderer whose
     * isInLevelType check fails, the lock is taken and released with no change.
     */
    public static void disable(InCommandCustomRenderer renderer){
        synchronized(CustomInLevelRendererDispatcher.customParticles){
            var renderTask = (ICustomInLevelRenderTask) renderer.renderer;
            if(renderer.isInLevelType()){
                // Removal comes before disable, so the task is no longer in the dispatcher's
                // collection by the time it is disabled.
                CustomInLevelRendererDispatcher.customParticles.remove(renderTask);
                renderTask.disable();
            }
        }
    }
}
