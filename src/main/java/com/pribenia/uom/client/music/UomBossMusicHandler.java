/*
 * Drives boss-music fading and playback from Forge client events. Each client tick moves volume
 * 0.03 toward 1 while shouldPlayMusic is set and toward 0 otherwise. It moves volumeModifier_0 the
 * same way, depending on whether Apollyon is loaded, and restarts the shared UomBossMusic when the
 * sound manager reports it inactive. Each render frame interpolates both old/current pairs and
 * writes their difference, scaled by the configured volume, into the music instance. A UomWither
 * that joins a client level binds or rebinds that shared instance.
 */
package com.pribenia.uom.client.music;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;
import com.pribenia.uom.Config;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.compat.SafeClass;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UomBossMusicHandler {
    /**
     * Subtracted from volume in quicklyTick; each *Old field holds the previous tick's value for
     * interpolation.
     */
    public static float volumeModifier_0 = 0f;
    public static float volumeModifier_0Old = 0f;
    public static float volume = 0f;
    public static float volumeOld = 0f;
    public static boolean shouldPlayMusic = false;
    /**
     * Countdown decremented each client tick; shouldPlayMusic is set true only while it was
     * positive when the tick began.
     */
    public static int tickExist = 0;

    @SubscribeEvent
    public static void entityJoinLevel(EntityJoinLevelEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getLevel().f_46443_ && event.getEntity() instanceof UomWither wither) {
            // Rebinds only when no instance exists, its boss is removed, or that boss is no longer
            // among the client level's ticking entities; otherwise the live boss keeps the music.
            if (UomBossMusic.music == null || UomBossMusic.music.uom.m_213877_() ||
                    mc.f_91073_ != null && !((AccessorClientLevel) mc.f_91073_).getTickingEntities().m_156914_(UomBossMusic.music.uom)) {
                // An existing instance is retargeted rather than replaced, so only one music
                // instance ever exists.
                if (UomBossMusic.music == null) UomBossMusic.music = new UomBossMusic(wither);
                else {
                    UomBossMusic.music.uom = wither;
                }
            }
        }
    }

    @SubscribeEvent
    public static void playBGM(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        final var mc = Minecraft.m_91087_();
        if (shouldPlayMusic) {
            // Clamped fade: from 0.99 a step gives 1.02, which is then set to 1.0 with old also at
            // 1.0, so interpolation stops moving; a full fade takes about 34 ticks.
            if (volume <= 1.0f) {
                volumeOld = volume;
                volume += .03f;
            }

            if (volume > 1.0f) {
                volume = 1.0f;
                volumeOld = 1.0f;
            }
        } else {
            if (volume > 0) {
                volumeOld = volume;
                volume -= .03f;
            }

            if (volume <= 0) {
                volume = 0;
                volumeOld = 0;
            }
        }

        // At 1 the decrement leaves 0 and enables music; at 0 it drops to -1 and is reset without
        // enabling music.
        tickExist--;
        if (tickExist < 0) {
            tickExist = 0;
        } else {
            shouldPlayMusic = true;
        }
        // With no player, music is disabled and playback is skipped, but the volume fade from this
        // tick is kept.
        if (mc.f_91074_ == null) {
            shouldPlayMusic = false;
            tickExist = 0;
            return;
        }


        if (SafeClass.isApollyonLoaded()) {
            if (volumeModifier_0 <= 1.0f) {
                volumeModifier_0Old = volumeModifier_0;
                volumeModifier_0 += .03f;
            }

            if (volumeModifier_0 > 1.0f) {
                volumeModifier_0 = 1.0f;
                volumeModifier_0Old = 1.0f;
            }
        } else {
            if (volumeModifier_0 > 0) {
                volumeModifier_0Old = volumeModifier_0;
                volumeModifier_0 -= .03f;
            }

            if (volumeModifier_0 <= 0) {
                volumeModifier_0 = 0;
                volumeModifier_0Old = 0;
            }
        }

        if (UomBossMusic.music == null) return;
        // A stopped instance, for example one at zero volume, is restarted before it is handed
        // back to the sound manager.
        if (!mc.m_91106_().m_120403_(UomBossMusic.music)) {
            if (UomBossMusic.music.m_7801_())
                UomBossMusic.music.start();
            mc.m_91106_().m_120367_(UomBossMusic.music);
        }
    }

    @SubscribeEvent
    public static void quicklyTick(TickEvent.RenderTickEvent event) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        if (UomBossMusic.music == null) return;
        // Example: config 0.8, volume 0.5 and modifier 0 give min(0.8, 0.4) = 0.4; a modifier
        // equal to volume gives 0, so the Apollyon fade cancels the music.
        UomBossMusic.music.volume = Math.min(Config.Client.uom_music_volume,
                    (Mth.m_14179_(event.renderTickTime, volumeOld, volume) - Mth.m_14179_(event.renderTickTime, volumeModifier_0Old, volumeModifier_0)) * Config.Client.uom_music_volume);
        // Music is switched off each frame once the countdown is spent; the client tick switches
        // it back on while the countdown stays positive.
        if (tickExist <= 0) {
            shouldPlayMusic = false;
        }
    }
}
