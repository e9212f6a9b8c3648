// Stand-in for Minecraft's AbstractSoundInstance (not served here): only what this mod calls; it keeps its sound, volume, position and flags.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    /** sound: full volume until the sound manager picks a file */
    protected Sound f_119570_;
    protected final SoundSource source;
    protected final ResourceLocation location;
    /** volume */
    protected float f_119574_ = 1.0F;
    /** x */
    protected double f_119575_;
    /** y */
    protected double f_119576_;
    /** z */
    protected double f_119577_;
    /** looping */
    protected boolean f_119578_;
    /** delay */
    protected int f_119579_;
    /** attenuation */
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    /** random */
    protected final RandomSource f_235066_;

    protected AbstractSoundInstance(SoundEvent soundEvent, SoundSource source, RandomSource random) {
        this.location = soundEvent.m_11660_();
        this.source = source;
        this.f_235066_ = random;
        this.f_119570_ = new Sound(this.location, r -> 1.0F);
    }

    /** getLocation */
    @Override
    public ResourceLocation m_7904_() {
        return this.location;
    }

    /** getVolume */
    @Override
    public float m_7769_() {
        return this.f_119574_;
    }
}
