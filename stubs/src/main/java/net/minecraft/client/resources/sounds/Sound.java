// Stand-in for Minecraft's Sound (one sound file of a sound event; not served here): only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.valueproviders.SampledFloat;

public class Sound {
    private final ResourceLocation location;
    private final SampledFloat volume;

    public Sound(ResourceLocation location, SampledFloat volume) {
        this.location = location;
        this.volume = volume;
    }

    /** getVolume */
    public SampledFloat m_235146_() {
        return volume;
    }
}
