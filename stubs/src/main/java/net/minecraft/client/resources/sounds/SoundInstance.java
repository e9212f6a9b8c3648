// Stand-in for Minecraft's SoundInstance (not served here): only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** getLocation */
    ResourceLocation m_7904_();

    /** getVolume */
    float m_7769_();

    /** canStartSilent */
    default boolean m_7775_() {
        return false;
    }

    enum Attenuation {
        NONE,
        LINEAR
    }
}
