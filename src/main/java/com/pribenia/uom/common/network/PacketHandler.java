/*
 * Sets up one Forge SimpleChannel for the mod's packets and offers static helpers that send
 * through it. registerPackets must run before any send helper, because INSTANCE stays null until
 * then. Each message's numeric ID comes from the order in which it is registered. The rune helper
 * builds a randomized text particle packet and sends it to the entity's dimension. The playSound
 * overloads do not use the channel: they send vanilla ClientboundSoundEntityPacket objects
 * straight to each matching player's connection.
 */
package com.pribenia.uom.common.network;

import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.common.network.c2s.TimeStopUtilsPacket;
import com.pribenia.uom.common.network.c2s.entity.CCheckUomRendererExistPacket;
import com.pribenia.uom.common.network.c2s.item.CMergeHandItemTagPacket;
import com.pribenia.uom.common.network.s2c.command.CheckCustomRenderersPacket;
import com.pribenia.uom.common.network.s2c.command.DisplayInfoPacket;
import com.pribenia.uom.common.network.s2c.command.ModifyWindowWHPacket;
import com.pribenia.uom.common.network.s2c.entity.DeleteEntityPacket;
import com.pribenia.uom.common.network.s2c.entity.EntityCapabilitySyncPacket;
import com.pribenia.uom.common.network.s2c.entity.UomDodgeParticlePacket;
import com.pribenia.uom.common.network.s2c.entity.UomPhaseChangePacket;
import com.pribenia.uom.common.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.common.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.common.network.s2c.render.DreamShadowBeamPacket;
import com.pribenia.uom.common.network.s2c.render.FantasyZeroFlashRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RGBStrikeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RadialFlashRenderPacket;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.common.network.s2c.render.UomRadialFlashRenderPacket;
import com.pribenia.uom.common.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.common.network.s2c.sound.EldritchBlastSoundPacket;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Used only by the version supplier; both acceptance predicates below return true for any
     * string, so a peer reporting a different version is still accepted.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Null until registerPackets assigns it; every send helper dereferences it, so calling one
     * earlier throws a NullPointerException.
     */
    public static SimpleChannel INSTANCE;

    /**
     * Next discriminator to hand out; it is never reset, so IDs depend solely on how many times
     * id() has been called.
     */
    private static int id = 0;

    @SuppressWarnings("removal")
    public static void registerPackets() {
        // Both sides must open a channel under this same namespace and path for their packets to
        // reach each other.
        INSTANCE = NetworkRegistry.newSimpleChannel
                (
                        new ResourceLocation("fantasy_ending", "fantasy_ending_packet"),
                        () -> PROTOCOL_VERSION,
                        s -> true,
                        s -> true
                );

        // IDs are handed out in source order, 0 for this first message through 22 for the last.
        // Client and server must register the same list in the same order, because inserting,
        // removing or moving a line shifts every later ID.
        INSTANCE.registerMessage(id(), ShockWaveRenderPacket.class, ShockWaveRenderPacket::encode, ShockWaveRenderPacket::decode, ShockWaveRenderPacket::handle);
        INSTANCE.registerMessage(id(), FantasyZeroFlashRendererPacket.AddPacket.class, FantasyZeroFlashRendererPacket.AddPacket::encode, FantasyZeroFlashRendererPacket.AddPacket::decode, FantasyZeroFlashRendererPacket.AddPacket::handle);
        INSTANCE.registerMessage(id(), StarExplodeRendererPacket.class, StarExplodeRendererPacket::encode, StarExplodeRendererPacket::decode, StarExplodeRendererPacket::handle);
        INSTANCE.registerMessage(id(), RandomTextDancingRendererPacket.class, RandomTextDancingRendererPacket::encode, RandomTextDancingRendererPacket::decode, RandomTextDancingRendererPacket::handle);
        INSTANCE.registerMessage(id(), WaveCustomRendererPacket.class, WaveCustomRendererPacket::encode, WaveCustomRendererPacket::decode, WaveCustomRendererPacket::handle);
        INSTANCE.registerMessage(id(), StarOfDavidRendererPacket.class, StarOfDavidRendererPacket::encode, StarOfDavidRendererPacket::decode, StarOfDavidRendererPacket::handle);
        INSTANCE.registerMessage(id(), RGBStrikeRendererPacket.class, RGBStrikeRendererPacket::encode, RGBStrikeRendererPacket::decode, RGBStrikeRendererPacket::handle);
        INSTANCE.registerMessage(id(), ModifyWindowWHPacket.class, ModifyWindowWHPacket::encode, ModifyWindowWHPacket::decode, ModifyWindowWHPacket::handle);
        INSTANCE.registerMessage(id(), CCheckUomRendererExistPacket.FantasyZeroFlash.class, CCheckUomRendererExistPacket.FantasyZeroFlash::encode, CCheckUomRendererExistPacket.FantasyZeroFlash::decode, CCheckUomRendererExistPacket.FantasyZeroFlash::handle);
        INSTANCE.registerMessage(id(), CheckCustomRenderersPacket.class, CheckCustomRenderersPacket::encode, CheckCustomRenderersPacket::decode, CheckCustomRenderersPacket::handle);
        INSTANCE.registerMessage(id(), AwayParticleRendererPacket.class, AwayParticleRendererPacket::encode, AwayParticleRendererPacket::decode, AwayParticleRendererPacket::handle);
        INSTANCE.registerMessage(id(), UomDodgeParticlePacket.class, UomDodgeParticlePacket::encode, UomDodgeParticlePacket::decode, UomDodgeParticlePacket::handle);
        INSTANCE.registerMessage(id(), BeamBottomRendererPacket.class, BeamBottomRendererPacket::encode, BeamBottomRendererPacket::decode, BeamBottomRendererPacket::handle);
        INSTANCE.registerMessage(id(), EldritchBlastSoundPacket.class, EldritchBlastSoundPacket::encode, EldritchBlastSoundPacket::decode, EldritchBlastSoundPacket::handle);
        INSTANCE.registerMessage(id(), DeleteEntityPacket.class, DeleteEntityPacket::encode, DeleteEntityPacket::decode, DeleteEntityPacket::handle);
        INSTANCE.registerMessage(id(), UomRadialFlashRenderPacket.class, UomRadialFlashRenderPacket::encode, UomRadialFlashRenderPacket::decode, UomRadialFlashRenderPacket::handle);
        INSTANCE.registerMessage(id(), CMergeHandItemTagPacket.IntegerPacket.class, CMergeHandItemTagPacket.IntegerPacket::encode, CMergeHandItemTagPacket.IntegerPacket::decode, CMergeHandItemTagPacket.IntegerPacket::handle);
        INSTANCE.registerMessage(id(), EntityCapabilitySyncPacket.class, EntityCapabilitySyncPacket::encode, EntityCapabilitySyncPacket::decode, EntityCapabilitySyncPacket::handle);
        INSTANCE.registerMessage(id(), DisplayInfoPacket.class, DisplayInfoPacket::encode, DisplayInfoPacket::decode, DisplayInfoPacket::handle);
        INSTANCE.registerMessage(id(), RadialFlashRenderPacket.class, RadialFlashRenderPacket::encode, RadialFlashRenderPacket::decode, RadialFlashRenderPacket::handle);
        INSTANCE.registerMessage(id(), DreamShadowBeamPacket.class, DreamShadowBeamPacket::encode, DreamShadowBeamPacket::decode, DreamShadowBeamPacket::handle);
        INSTANCE.registerMessage(id(), UomPhaseChangePacket.class, UomPhaseChangePacket::encode, UomPhaseChangePacket::decode, UomPhaseChangePacket::handle);
        INSTANCE.registerMessage(id(), TimeStopUtilsPacket.class,TimeStopUtilsPacket::encode,TimeStopUtilsPacket::decode,TimeStopUtilsPacket::handle);
    }

    /**
     * Post-increment returns the current value and then advances it, so the first call yields 0. A
     * second run of registerPackets would continue from 23.
     */
    public static int id() {
        return id++;
    }

    /**
     * Sends at most one packet per call, and only when tickCount is a multiple of 3, so calling it
     * every tick yields one particle every third tick. Dead entities produce nothing.
     */
    public static void s2c_randomRuneEffect(LivingEntity entity) {
        if (entity.isAlive()) {
            // Skips sending while a time stop is active in the entity's own dimension; with no
            // time stop, or a time stop in another dimension, the packet goes out.
            if (entity.tickCount % 3 == 0 && (!TimeStopUtils.isTimeStop || !TimeStopUtils.andSameDimension(entity.level()))) {
                // The spawn point is one view vector ahead of the entity, plus a random offset in
                // [-1.5, 1.5) on each axis. For example, Math.random() returning 0.2 gives 0.6 -
                // 1.5 = -0.9 on that axis.
                Vec3 pos = entity.position().add(entity.getViewVector(1.0f)).add(Math.random() * 3 - 1.5, Math.random() * 3 - 1.5, Math.random() * 3 - 1.5);
                // Reaches every player in the entity's current dimension. Each velocity component
                // falls in [-0.04, 0.04), and the last argument is drawn from 0 to 16581375
                // inclusive.
                INSTANCE.send(PacketDistributor.DIMENSION.with(() -> entity.level().dimension()), new RandomTextDancingRendererPacket(
                        pos.x, pos.y, pos.z,
                        entity.getRandom().nextDouble() * 0.08 - 0.04, entity.getRandom().nextDouble() * 0.08 - 0.04, entity.getRandom().nextDouble() * 0.08 - 0.04,
                        140,
                        entity.getRandom().nextIntBetweenInclusive(0, 16581375)
                ));
            }
        }
    }

    /**
     * Goes to every connected player, whatever dimension they are in.
     */
    public static <MSG> void sendToAll(MSG msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }

    /**
     * Sends from this side to the server, so it is meant for client-side callers.
     */
    public static <MSG> void sendToServer(MSG msg) {
        INSTANCE.sendToServer(msg);
    }

    /**
     * Targets only the given player's connection.
     */
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG msg) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * 音效包
     *
     * @param serverPlayer 谁
     * @param soundEvent   什么
     * @param source       音声种类
     * @param volume       音量
     * @param pitch        音频
     */
    public static void playSound(ServerPlayer serverPlayer, SoundEvent soundEvent, SoundSource source, float volume, float pitch) {
        // Walks the players of the sender's own level and keeps only those whose dimension key is
        // the same reference as the sender's.
        ServerLevel serverLevel = serverPlayer.serverLevel();
        for (ServerPlayer player : serverLevel.players()) {
            if (player.level().dimension() == serverPlayer.level().dimension()) {
                // The sound is bound to serverPlayer as its source entity. Each receiver gets a
                // seed drawn from its own random, so the seed differs per listener.
                player.connection.send(new ClientboundSoundEntityPacket(Holder.direct(soundEvent), source, serverPlayer, volume, pitch, player.getRandom().nextLong()));
            }
        }
    }

    /**
     * Uses the SoundSource.PLAYERS category when the caller gives none.
     */
    public static void playSound(ServerPlayer serverPlayer, SoundEvent soundEvent, float volume, float pitch) {
        playSound(serverPlayer, soundEvent, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * 音效包
     *
     * @param level       服务端的世界
     * @param source      谁
     * @param soundEvent  什么
     * @param soundSource 音源
     * @param volume      音量
     * @param pitch       音频
     */
    public static void playSound(ServerLevel level, Entity source, SoundEvent soundEvent, SoundSource soundSource, float volume, float pitch) {
        // Unlike the player overloads, the level whose players are walked is passed separately
        // from the source entity. A packet goes only to players whose dimension key is the same
        // reference as the source's.
        for (ServerPlayer player : level.players()) {
            if (player.level().dimension() == source.level().dimension()) {
                player.connection.send(new ClientboundSoundEntityPacket(Holder.direct(soundEvent), soundSource, source, volume, pitch, player.getRandom().nextLong()));
            }
        }
    }

    /**
     * Behaves like the six-argument overload, but the category is fixed to SoundSource.VOICE
     * instead of being taken as a parameter.
     */
    public static void playSound(ServerLevel level, Entity source, SoundEvent soundEvent, float volume, float pitch) {
        for (ServerPlayer player : level.players()) {
            if (player.level().dimension() == source.level().dimension()) {
                player.connection.send(new ClientboundSoundEntityPacket(Holder.direct(soundEvent), SoundSource.VOICE, source, volume, pitch, player.getRandom().nextLong()));
            }
        }
    }
}
