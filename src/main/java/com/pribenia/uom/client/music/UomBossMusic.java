/*
 * Looping boss music that follows one UomWither and is shared through the static music field, so
 * every boss reuses a single instance. The constructor picks a track from client config and places
 * the sound at the boss with no distance falloff. Each tick keeps the sound on the boss while the
 * boss lives or the handler's fade volume is above zero. The handler writes volume every render
 * frame, and a zero volume makes the instance report itself stopped, so start() must clear the
 * private stopped flag before the instance can play again.
 */
package com.pribenia.uom.client.music;

import com.pribenia.uom.Config;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.register.ModSoundEvents;
import com.pribenia.uom.util.FeMapping;
import com.pribenia.uom.util.java.InstrumentationHelper;

import java.lang.invoke.VarHandle;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class UomBossMusic extends AbstractTickableSoundInstance {
    private static final SoundEvent[] MUSICS = new SoundEvent[]{ModSoundEvents.ONLY_WISH_BGM.get(), ModSoundEvents.ALONE_IN_THE_DARK_BGM.get()};
    /**
     * The single shared instance, created or retargeted by the handler when a boss joins a client
     * level; it stays null until then.
     */
    public static UomBossMusic music;

    public UomWither uom;
    public float volume = 1;
    private int ticksExisted = 0;

    public UomBossMusic(UomWither ignis) {
        // Track id 0 selects ONLY_WISH_BGM and any other id selects ALONE_IN_THE_DARK_BGM; the
        // boss's random source is passed to the parent.
        super(Config.Client.uom_music_id == 0 ? ModSoundEvents.ONLY_WISH_BGM.get() : ModSoundEvents.ALONE_IN_THE_DARK_BGM.get(), SoundSource.RECORDS, ignis.m_217043_());
        this.uom = ignis;
        // No attenuation, so the music plays at full level whatever the listener's distance from
        // the coordinates set below.
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119575_ = uom.m_20185_();
        this.f_119576_ = uom.m_20186_();
        this.f_119577_ = uom.m_20189_();
        this.f_119578_ = true;
    }

    /**
     * Lazy scan that stops at the first UomWither; an empty iterable yields false.
     */
    public static boolean hasUom(Iterable<Entity> list) {
        Stream<Entity> stream = StreamSupport.stream(list.spliterator(), false);
        return stream.anyMatch(entity -> entity instanceof UomWither);
    }

    public float baseVolume() {
        return this.volume * this.f_119570_.m_235146_().m_214084_(this.f_235066_);
    }

    @Override
    public float m_7769_() {
        // The config switch silences the music without stopping it; otherwise this returns the
        // fade-scaled value the handler writes each frame.
        if (!Config.Client.enable_uom_music) return 0;
        return this.volume;
    }

    @Override
    public boolean m_7775_() {
        return true;
    }

    @Override
    public void m_7788_() {
        final var mc = Minecraft.m_91087_();
        // && binds before ||, so the sound follows the boss while the boss is present and alive,
        // and also while the fade-out is above zero after the boss is gone.
        if (!this.uom.m_213877_() && this.uom.m_6084_() || UomBossMusicHandler.volumeOld > 0.0F) {
            this.f_119574_ = 1.0F;
            this.f_119575_ = uom.m_20185_();
            this.f_119576_ = uom.m_20186_();
            this.f_119577_ = uom.m_20189_();
        } else {
            // Stops only when a client level exists and none of its listed entities is a
            // UomWither, so another boss that is still present keeps the music running.
            if (mc.f_91073_ != null && !hasUom(mc.f_91073_.m_104735_())) {
                this.m_119609_();
            }
        }

        ticksExisted++;
    }

    public void start() {
        // Stops first and then clears the stopped flag, so a finished instance can be handed to
        // the sound manager again; a reflection failure is rethrown unchecked.
        m_119609_();
        try {
            this.setStopped(false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        this.f_119578_ = true;
    }

    @Override
    public boolean m_7801_() {
        // A volume of exactly zero counts as stopped, which makes the handler call start() before
        // it replays the sound.
        if (this.volume == 0) return true;
        return super.m_7801_();
    }

    // Writes the private "stopped" flag of AbstractTickableSoundInstance directly.
    public void setStopped(boolean b) throws NoSuchFieldException, IllegalAccessException {
        if (b) {
            // A stop request is skipped when the sound already reports stopped, which includes
            // zero volume.
            if (this.m_7801_()) return;
        }

        VarHandle varHandle = InstrumentationHelper.IMPL_LOOKUP().findVarHandle(
                AbstractTickableSoundInstance.class,
                FeMapping.AbstractTickableSoundInstance$Field$stopped.get(),
                boolean.class
        );
        varHandle.set(this, b);
    }

    @Override
    public ResourceLocation m_7904_() {
        ResourceLocation loc = super.m_7904_();
        try {
            // Id 0 or 1 picks a track; any other id, or any exception while reading config, keeps
            // the parent's location.
            if (Config.Client.UOM_BOSS_MUSIC_ID.get() == 0) {
                loc = ModSoundEvents.ONLY_WISH_BGM.get().m_11660_();
            } else if (Config.Client.UOM_BOSS_MUSIC_ID.get() == 1) {
                loc = ModSoundEvents.ALONE_IN_THE_DARK_BGM.get().m_11660_();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return loc;
    }
}
