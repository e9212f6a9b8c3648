package com.pribenia.uom.common.command;

import com.pribenia.uom.common.command.entity.SoftGetHealthZeroCommand;
import com.pribenia.uom.common.command.others.CheckCustomRenderersCommand;
import com.pribenia.uom.common.command.others.DisplayInfoCommand;
import com.pribenia.uom.common.command.others.ModifyWindowCommand;
import com.pribenia.uom.common.command.others.SkillRenderTestCommand;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.entity.DeleteEntityPacket;
import com.pribenia.uom.mixin.SyncEntityDataAccessor;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.CompoundTagArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the mod's command tree under the root literal "fantasy_ending": entity commands under
 * "entity", commands the creative bone sends for its holder under "player", and the others
 * directly under the root.
 */
@Mod.EventBusSubscriber(modid = "fantasy_ending")
public class ModCommands {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("fantasy_ending")
                        .then(Commands.m_82127_("entity")
                                .then(SoftGetHealthZeroCommand.register())
                                .then(forceKill())
                                .then(forceSetHealth())
                                .then(delete())
                        )
                        .then(Commands.m_82127_("player")
                                .then(setInvulnerable())
                                .then(dataMerge())
                        )
                        .then(DisplayInfoCommand.register())
                        .then(ModifyWindowCommand.register())
                        .then(CheckCustomRenderersCommand.register())
                        .then(SkillRenderTestCommand.register())
                        .then(KillAllUomsCommand.register())
        );
    }

    /**
     * forceKill &lt;uuid&gt;: kills the entity whatever its invulnerability or hurt overrides.
     */
    static ArgumentBuilder<CommandSourceStack, ?> forceKill() {
        return Commands.m_82127_("forceKill")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                        .executes(ctx -> forceKill(ctx.getSource(), UuidArgument.m_113853_(ctx, "uuid")))
                );
    }

    /**
     * forceSetHealth &lt;uuid&gt; &lt;health&gt;: writes the health of a living entity directly.
     */
    static ArgumentBuilder<CommandSourceStack, ?> forceSetHealth() {
        return Commands.m_82127_("forceSetHealth")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                        .then(Commands.m_82129_("health", FloatArgumentType.floatArg())
                                .executes(ctx -> forceSetHealth(
                                        ctx.getSource(),
                                        UuidArgument.m_113853_(ctx, "uuid"),
                                        FloatArgumentType.getFloat(ctx, "health")
                                ))
                        )
                );
    }

    /**
     * delete &lt;uuid&gt;: removes the entity from its level and from every client.
     */
    static ArgumentBuilder<CommandSourceStack, ?> delete() {
        return Commands.m_82127_("delete")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                        .executes(ctx -> delete(ctx.getSource(), UuidArgument.m_113853_(ctx, "uuid")))
                );
    }

    /**
     * setInvulnerable &lt;true|false&gt;: sets the invulnerable flag of the player running the command.
     */
    static ArgumentBuilder<CommandSourceStack, ?> setInvulnerable() {
        return Commands.m_82127_("setInvulnerable")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("invulnerable", BoolArgumentType.bool())
                        .executes(ctx -> setInvulnerable(ctx.getSource(), BoolArgumentType.getBool(ctx, "invulnerable")))
                );
    }

    /**
     * data merge entity &lt;uuid&gt; &lt;nbt&gt;: merges the tag into the entity's saved data and loads it back.
     */
    static ArgumentBuilder<CommandSourceStack, ?> dataMerge() {
        return Commands.m_82127_("data")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82127_("merge")
                        .then(Commands.m_82127_("entity")
                                .then(Commands.m_82129_("uuid", UuidArgument.m_113850_())
                                        .then(Commands.m_82129_("nbt", CompoundTagArgument.m_87657_())
                                                .executes(ctx -> dataMerge(
                                                        ctx.getSource(),
                                                        UuidArgument.m_113853_(ctx, "uuid"),
                                                        CompoundTagArgument.m_87660_(ctx, "nbt")
                                                ))
                                        )
                                )
                        )
                );
    }

    /**
     * A living entity gets its health written straight to 0, past setHealth and the hurt hooks, and
     * then dies; any other entity is killed the plain way.
     */
    private static int forceKill(CommandSourceStack source, UUID uuid) {
        Entity entity = findEntity(source, uuid);
        if (entity == null) {
            return notFound(source, uuid);
        }
        if (entity instanceof LivingEntity living) {
            writeHealth(living, 0.0F);
            EntityActuallyHurt.died(living);
        } else {
            entity.m_6074_();
        }
        source.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.force_kill.success", entity.m_5446_()), true);
        return 1;
    }

    /**
     * Only living entities have a health to write; for any other entity nothing changes.
     */
    private static int forceSetHealth(CommandSourceStack source, UUID uuid, float health) {
        Entity entity = findEntity(source, uuid);
        if (entity == null) {
            return notFound(source, uuid);
        }
        if (!(entity instanceof LivingEntity living)) {
            source.m_81352_(Component.m_237110_("commands.fantasy_ending.force_set_health.failed", entity.m_5446_()));
            return 0;
        }
        writeHealth(living, health);
        source.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.force_set_health.success", entity.m_5446_(), health), true);
        return 1;
    }

    /**
     * The entity is marked removed directly (not through its own remove, which it may override) and
     * is not saved; then every client is told by its id to drop it.
     */
    private static int delete(CommandSourceStack source, UUID uuid) {
        Entity entity = findEntity(source, uuid);
        if (entity == null) {
            return notFound(source, uuid);
        }
        Component name = entity.m_5446_();
        entity.m_142467_(Entity.RemovalReason.DISCARDED);
        entity.invalidateCaps();
        PacketHandler.sendToAll(new DeleteEntityPacket(entity.m_19879_()));
        source.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.delete.success", name), true);
        return 1;
    }

    private static int setInvulnerable(CommandSourceStack source, boolean invulnerable) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        player.m_20331_(invulnerable);
        source.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.set_invulnerable.success", player.m_5446_(), invulnerable), true);
        return 1;
    }

    /**
     * Players are refused, and a merge that changes nothing fails. The entity keeps its UUID even
     * when the tag holds another one.
     */
    private static int dataMerge(CommandSourceStack source, UUID uuid, CompoundTag nbt) {
        Entity entity = findEntity(source, uuid);
        if (entity == null) {
            return notFound(source, uuid);
        }
        if (entity instanceof Player) {
            source.m_81352_(Component.m_237110_("commands.fantasy_ending.data_merge.invalid", entity.m_5446_()));
            return 0;
        }
        CompoundTag before = entity.m_20240_(new CompoundTag());
        CompoundTag after = before.m_6426_().m_128391_(nbt);
        if (before.equals(after)) {
            source.m_81352_(Component.m_237110_("commands.fantasy_ending.data_merge.failed", entity.m_5446_()));
            return 0;
        }
        entity.m_20258_(after);
        entity.m_20084_(uuid);
        source.m_288197_(() -> Component.m_237110_("commands.fantasy_ending.data_merge.success", entity.m_5446_()), true);
        return 1;
    }

    /**
     * Looks the entity up in every level of the server; null when none holds it.
     */
    private static Entity findEntity(CommandSourceStack source, UUID uuid) {
        for (ServerLevel serverLevel : source.m_81377_().m_129785_()) {
            Entity entity = serverLevel.m_8791_(uuid);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    private static int notFound(CommandSourceStack source, UUID uuid) {
        source.m_81352_(Component.m_237110_("commands.fantasy_ending.entity.notfound", uuid.toString()));
        return 0;
    }

    /**
     * Writes the health into the entity's health slot the way EntityActuallyHurt's forced damage
     * does: past setHealth and the synced-data hooks, never above the maximum. Falls back to
     * setHealth when the slot is unknown.
     */
    @SuppressWarnings("unchecked")
    private static void writeHealth(LivingEntity living, float health) {
        EntityActuallyHurt.checkAndSave(living);
        EntityActuallyHurt.IndexAndType indexAndType = EntityActuallyHurt.entityHealthDatas.get(living.getClass().getName());
        if (indexAndType == null || indexAndType == EntityActuallyHurt.NULL_DATA) {
            living.m_21153_(health);
            return;
        }
        SyncEntityDataAccessor data = (SyncEntityDataAccessor) living.m_20088_();
        SynchedEntityData.DataItem<Object> item = (SynchedEntityData.DataItem<Object>) data.itemsById().get(indexAndType.index());
        float value = Math.min(health, living.m_21233_());
        EntityActuallyHurt.set(data, item.m_135396_(), indexAndType.isFloat() ? (Object) value : (Object) (double) value);
    }
}
