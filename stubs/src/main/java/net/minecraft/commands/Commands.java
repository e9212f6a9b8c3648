// Stand-in for Minecraft's Commands (not served here): the server's command dispatcher and node builders, with the game's own tp and summon.
package net.minecraft.commands;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    private static final SimpleCommandExceptionType ERROR_SUMMON_FAILED = new SimpleCommandExceptionType(Component.m_237115_("commands.summon.failed"));
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The game's commands this mod sends or needs: tp <targets> <destination> and summon <entity> [<pos>]. */
    public Commands() {
        this.dispatcher.register(m_82127_("tp").requires(source -> source.m_6761_(2))
                .then(m_82129_("targets", EntityArgument.m_91460_()).then(m_82129_("destination", EntityArgument.m_91449_())
                        .executes(c -> teleport(c.getSource(), EntityArgument.m_91461_(c, "targets"), EntityArgument.m_91452_(c, "destination"))))));
        this.dispatcher.register(m_82127_("summon").requires(source -> source.m_6761_(2))
                .then(m_82129_("entity", ResourceLocationArgument.m_106984_())
                        .executes(c -> summon(c.getSource(), ResourceLocationArgument.m_107011_(c, "entity"), c.getSource().m_81371_()))
                        .then(m_82129_("pos", Vec3Argument.m_120841_())
                                .executes(c -> summon(c.getSource(), ResourceLocationArgument.m_107011_(c, "entity"), Vec3Argument.m_120844_(c, "pos"))))));
    }

    /** Each target takes the destination's place and facing. */
    private static int teleport(CommandSourceStack source, Collection<? extends Entity> targets, Entity destination) {
        for (Entity target : targets) {
            // Only moveTo within the target's level; Minecraft's tp also moves the target into the
            // destination's level and sends players their new position.
            target.m_7678_(destination.m_20185_(), destination.m_20186_(), destination.m_20189_(), destination.m_146908_(), destination.m_146909_());
        }
        // Always the plural message; Minecraft uses commands.teleport.success.entity.single,
        // naming the target, when there is one target.
        source.m_288197_(() -> Component.m_237110_("commands.teleport.success.entity.multiple", targets.size(), destination.m_5446_()), true);
        return targets.size();
    }

    /** A new entity of the registered type at the position, a mob readied as spawned by a command. */
    private static int summon(CommandSourceStack source, ResourceLocation id, Vec3 pos) throws CommandSyntaxException {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity entity = type == null ? null : type.create(source.m_81372_());
        if (entity == null) {
            throw ERROR_SUMMON_FAILED.create();
        }
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, entity.m_146908_(), entity.m_146909_());
        if (entity instanceof Mob mob) {
            // Null difficulty, unlike Minecraft, which passes the local difficulty at the mob's
            // block position.
            mob.m_6518_(source.m_81372_(), null, MobSpawnType.COMMAND, null, null);
        }
        // Added without a check; Minecraft fails with a duplicate UUID error when the entity and
        // its passengers cannot be added.
        source.m_81372_().m_7967_(entity);
        source.m_288197_(() -> Component.m_237110_("commands.summon.success", entity.m_5446_()), true);
        return 1;
    }

    // literal
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    // argument
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // getDispatcher
    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return this.dispatcher;
    }

    // performPrefixedCommand: runs a line (a leading '/' is dropped); errors become failure replies; returns the command's result, 0 on error
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return this.dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                source.m_81352_(Component.m_237113_(e.getContext()));
            }
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237110_("command.failed", String.valueOf(e)));
            return 0;
        }
    }
}
