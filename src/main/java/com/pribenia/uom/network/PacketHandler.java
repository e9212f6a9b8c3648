/*
 * Sets up the mod's SimpleChannel and provides helpers for sending its messages and
 * entity-attached sounds. registerPackets must run before any send helper, because each helper
 * uses INSTANCE, which stays null until then. Message ids come from one shared static counter, so
 * registration order fixes each message's wire id. The sound helpers skip the channel and write
 * vanilla ClientboundSoundEntityPacket objects straight to each matching player's f_8906_.
 */
package com.pribenia.uom.network;

import com.pribenia.uom.network.c2s.TimeStopUtilsPacket;
import com.pribenia.uom.network.c2s.entity.CCheckUomRendererExistPacket;
import com.pribenia.uom.network.c2s.item.CMergeHandItemTagPacket;
import com.pribenia.uom.network.s2c.command.CheckCustomRenderersPacket;
import com.pribenia.uom.network.s2c.command.DisplayInfoPacket;
import com.pribenia.uom.network.s2c.command.ModifyWindowWHPacket;
import com.pribenia.uom.network.s2c.entity.DeleteEntityPacket;
import com.pribenia.uom.network.s2c.entity.EntityCapabilitySyncPacket;
import com.pribenia.uom.network.s2c.entity.UomDodgeParticlePacket;
import com.pribenia.uom.network.s2c.entity.UomPhaseChangePacket;
import com.pribenia.uom.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.network.s2c.render.DreamShadowBeamPacket;
import com.pribenia.uom.network.s2c.render.FantasyZeroFlashRendererPacket;
import com.pribenia.uom.network.s2c.render.RGBStrikeRendererPacket;
import com.pribenia.uom.network.s2c.render.RadialFlashRenderPacket;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.network.s2c.render.UomRadialFlashRenderPacket;
import com.pribenia.uom.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.network.s2c.sound.EldritchBlastSoundPacket;
import com.pribenia.uom.network.s2c.timestop.TSDimensionSynchedPacket;
import com.pribenia.uom.network.s2c.timestop.TimeStopClientEffectPacket;
import com.pribenia.uom.network.s2c.timestop.TimeStopSkillPacket;
import com.pribenia.uom.util.time.TimeStopUtils;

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
     * Returned by the channel's version supplier; the accept predicates below ignore it, so
     * changing it does not turn away peers with another value.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Null until registerPackets runs; the send helpers dereference it without a check.
     */
    public static SimpleChannel INSTANCE;

    /**
     * Next message id to hand out; it is never reset, so a second registerPackets call would
     * number messages from 26 instead of 0.
     */
    private static int id = 0;


    /**
     * Creates the channel and registers 26 message types with ids 0 to 25 in the order written, so
     * ShockWaveRenderPacket gets 0 and TSDimensionSynchedPacket gets 25. Client and server must
     * run the same sequence, because inserting or reordering entries shifts every later id.
     */
    public static void registerPackets(){
        // Both accept predicates return true, so a peer reporting any protocol version is accepted
        // on either side.
        INSTANCE = NetworkRegistry.newSimpleChannel
                (new ResourceLocation("fantasy_ending","fantasy_ending_packet"),
                        () -> PROTOCOL_VERSION, version -> true, version ->true );
        // Each registration pairs an encoder that writes the message to the buffer, a decoder that
        // rebuilds it and a handler run on receipt; the class is the key used to look up the id
        // when sending.
        INSTANCE.registerMessage(id(), ShockWaveRenderPacket.class,
                ShockWaveRenderPacket :: encode,ShockWaveRenderPacket ::decode,
                ShockWaveRenderPacket :: handle);
        INSTANCE.registerMessage(id(), FantasyZeroFlashRendererPacket.AddPacket.class,
                FantasyZeroFlashRendererPacket.AddPacket :: encode,FantasyZeroFlashRendererPacket.AddPacket ::decode,
                FantasyZeroFlashRendererPacket.AddPacket :: handle);
        INSTANCE.registerMessage(id(), StarExplodeRendererPacket.class,
                StarExplodeRendererPacket :: encode,StarExplodeRendererPacket ::decode,
                StarExplodeRendererPacket :: handle);


        INSTANCE.registerMessage(id(), RandomTextDancingRendererPacket.class,
                RandomTextDancingRendererPacket :: encode,RandomTextDancingRendererPacket ::decode,
                RandomTextDancingRendererPacket :: handle);

        INSTANCE.registerMessage(id(), WaveCustomRendererPacket.class, WaveCustomRendererPacket::encode, WaveCustomRendererPacket::decode, WaveCustomRendererPacket::handle);

        INSTANCE.registerMessage(id(), StarOfDavidRendererPacket.class, StarOfDavidRendererPacket::encode, StarOfDavidRendererPacket::decode, StarOfDavidRendererPacket::handle);

        INSTANCE.registerMessage(id(), RGBStrikeRendererPacket.class, RGBStrikeRendererPacket::encode, RGBStrikeRendererPacket::decode, RGBStrikeRendererPacket::handle);

        INSTANCE.registerMessage(id(), TimeStopSkillPacket.class, TimeStopSkillPacket::encode, TimeStopSkillPacket::decode, TimeStopSkillPacket::handle);

        INSTANCE.registerMessage(id(), TimeStopClientEffectPacket.class, TimeStopClientEffectPacket::encode, TimeStopClientEffectPacket::decode, TimeStopClientEffectPacket::handle);

        INSTANCE.registerMessage(id(), ModifyWindowWHPacket.class, ModifyWindowWHPacket::encode, ModifyWindowWHPacket::decode, ModifyWindowWHPacket::handle);

        // Client-to-server messages share the same id sequence as server-to-client ones, because
        // one counter serves both directions.
        INSTANCE.registerMessage(id(), CCheckUomRendererExistPacket.FantasyZeroFlash.class,
                CCheckUomRendererExistPacket.FantasyZeroFlash :: encode,CCheckUomRendererExistPacket.FantasyZeroFlash ::decode,
                CCheckUomRendererExistPacket.FantasyZeroFlash :: handle);

        INSTANCE.registerMessage(id(), CheckCustomRenderersPacket.class,
                CheckCustomRenderersPacket :: encode,CheckCustomRenderersPacket ::decode,
                CheckCustomRenderersPacket :: handle);

        INSTANCE.registerMessage(id(), AwayParticleRendererPacket.class,
                AwayParticleRendererPacket :: encode,AwayParticleRendererPacket ::decode,
                AwayParticleRendererPacket :: handle);

        INSTANCE.registerMessage(id(), UomDodgeParticlePacket.class,
                UomDodgeParticlePacket :: encode, UomDodgeParticlePacket::decode,
                UomDodgeParticlePacket :: handle);
        INSTANCE.registerMessage(id(), BeamBottomRendererPacket.class,
                BeamBottomRendererPacket :: encode,BeamBottomRendererPacket ::decode,
                BeamBottomRendererPacket :: handle);

        INSTANCE.registerMessage(id(), EldritchBlastSoundPacket.class,
                EldritchBlastSoundPacket :: encode,EldritchBlastSoundPacket ::decode,
                EldritchBlastSoundPacket :: handle);

        INSTANCE.registerMessage(id(), DeleteEntityPacket.class,
                DeleteEntityPacket :: encode,DeleteEntityPacket ::decode,
                DeleteEntityPacket :: handle);

        INSTANCE.registerMessage(id(), UomRadialFlashRenderPacket.class,
                UomRadialFlashRenderPacket :: encode,UomRadialFlashRenderPacket ::decode,
                UomRadialFlashRenderPacket :: handle);

        INSTANCE.registerMessage(id(), TimeStopUtilsPacket.class,
                TimeStopUtilsPacket :: encode,TimeStopUtilsPacket ::decode,
                TimeStopUtilsPacket :: handle);


        INSTANCE.registerMessage(id(), CMergeHandItemTagPacket.IntegerPacket.class,
                CMergeHandItemTagPacket.IntegerPacket :: encode,CMergeHandItemTagPacket.IntegerPacket ::decode,
                CMergeHandItemTagPacket.IntegerPacket :: handle);

        INSTANCE.registerMessage(id(), EntityCapabilitySyncPacket.class, EntityCapabilitySyncPacket::encode, EntityCapabilitySyncPacket::decode, EntityCapabilitySyncPacket::handle);

        INSTANCE.registerMessage(id(), DisplayInfoPacket.class, DisplayInfoPacket::encode, DisplayInfoPacket::decode, DisplayInfoPacket::handle);

        INSTANCE.registerMessage(id(), RadialFlashRenderPacket.class, RadialFlashRenderPacket::encode, RadialFlashRenderPacket::decode, RadialFlashRenderPacket::handle);

        INSTANCE.registerMessage(id(), DreamShadowBeamPacket.class, DreamShadowBeamPacket::encode, DreamShadowBeamPacket::decode, DreamShadowBeamPacket::handle);

        INSTANCE.registerMessage(id(), UomPhaseChangePacket.class, UomPhaseChangePacket::encode, UomPhaseChangePacket::decode, UomPhaseChangePacket::handle);

        INSTANCE.registerMessage(id(), TSDimensionSynchedPacket.class, TSDimensionSynchedPacket::encode, TSDimensionSynchedPacket::decode, TSDimensionSynchedPacket::handle);
    }


    /**
     * Postfix increment returns the current value and then advances it, so calls yield 0, 1, 2 and
     * so on; because the method is public, any outside call also uses up a number and shifts later
     * registrations.
     */
    public static int id() {
        return id++;
    }





    /**
     * Builds one RandomTextDancingRendererPacket at a random spot near the entity and sends it to
     * every connected client, not only those in the entity's dimension.
     */
    public static void s2c_randomRuneEffect(LivingEntity entity) {
        // Goes ahead only when m_6084_() holds and f_19797_ is a multiple of 3: values 0, 3 and 6
        // pass, while 1, 2, 4 and 5 do not.
        if (entity.m_6084_() && entity.f_19797_ % 3 == 0) {
            // Skipped only when a time stop is active and andSameDimension accepts the entity's
            // level; with no time stop the effect always runs.
            if (!TimeStopUtils.isTimeStop || !TimeStopUtils.andSameDimension(entity.m_9236_())) {
                // The base point is m_20182_() plus m_20252_(1F), and each axis is then shifted by
                // Math.random() * 3 - 1.5, which lies in [-1.5, 1.5); a draw of 0.2 gives -0.9.
                Vec3 pos = entity.m_20182_().m_82549_(entity.m_20252_(1F))
                        .m_82520_(Math.random() * 3 - 1.5, Math.random() * 3 - 1.5, Math.random() * 3 - 1.5);
                // Each of the three values after the position is a separate m_188500_() * 0.08 -
                // 0.04, so the axes vary independently; a draw of 0.5 yields 0 and a draw of 0.75
                // yields 0.02.
                sendToAll(new RandomTextDancingRendererPacket((double) pos.f_82479_, (double) pos.f_82480_, (double) pos.f_82481_, (double) (entity.m_217043_().m_188500_() * 0.08 - 0.04), (double) (entity.m_217043_().m_188500_() * 0.08 - 0.04), (double) (entity.m_217043_().m_188500_() * 0.08 - 0.04), 140, entity.m_217043_().m_216339_(0, 16581375)));
            }
        }
    }

    /**
     * PacketDistributor.ALL targets every connected player, so this is meant for sends from the
     * server.
     */
    public static <MSG> void sendToAll(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * Sends from the client over the channel to the server.
     */
    public static <MSG> void sendToServer(MSG message){
        INSTANCE.sendToServer(message);
    }

    /**
     * PLAYER takes a supplier, so the lambda just returns the given player.
     */
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG message) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }


    /**
     * Sends the sound, attached to serverPlayer, to each player in that player's server level
     * whose level key matches, and gives each receiver its own seed from its f_19796_.m_188505_().
     */
    public static void playSound(ServerPlayer serverPlayer, SoundEvent pSound, SoundSource pCategory, float pVolume, float pPitch) {
        ServerLevel serverLevel = serverPlayer.m_284548_();
        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Level keys are compared with ==, that is by reference rather than with equals.
            if (player.f_19853_.m_46472_() == serverPlayer.f_19853_.m_46472_()) {
                // Holder.m_205709_ turns the SoundEvent into the Holder the packet constructor
                // takes; the packet goes straight to the player's f_8906_ rather than through
                // INSTANCE, so it needs no registration above.
                player.f_8906_.m_9829_(new ClientboundSoundEntityPacket(Holder.m_205709_(pSound), pCategory, serverPlayer, pVolume, pPitch, player.f_19796_.m_188505_()));
            }
        }
    }

    /**
     * Shorthand for the overload above with SoundSource.PLAYERS as the category.
     */
    public static void playSound(ServerPlayer serverPlayer, SoundEvent pSound, float pVolume, float pPitch) {
        PacketHandler.playSound(serverPlayer, pSound, SoundSource.PLAYERS, pVolume, pPitch);
    }

    /**
     * Players come from the given serverLevel and are kept only when their level key matches the
     * entity's own, so the caller picks both the level to scan and the category.
     */
    public static void playSound(ServerLevel serverLevel, Entity entity, SoundEvent pEvent, SoundSource pSource, float pVolume, float pPitch) {
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.f_19853_.m_46472_() == entity.f_19853_.m_46472_()) {
                player.f_8906_.m_9829_(new ClientboundSoundEntityPacket(Holder.m_205709_(pEvent), pSource, entity, pVolume, pPitch, player.f_19796_.m_188505_()));
            }
        }
    }

    /**
     * Same loop as the previous overload, but with SoundSource.VOICE fixed as the category; the
     * loop is written out again here, so an edit to one copy does not reach the other.
     */
    public static void playSound(ServerLevel serverLevel, Entity entity, SoundEvent pEvent, float pVolume, float pPitch) {
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.f_19853_.m_46472_() == entity.f_19853_.m_46472_()) {
                player.f_8906_.m_9829_(new ClientboundSoundEntityPacket(Holder.m_205709_(pEvent), SoundSource.VOICE, entity, pVolume, pPitch, player.f_19796_.m_188505_()));
            }
        }
    }
}
