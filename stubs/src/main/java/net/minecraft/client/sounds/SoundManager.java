// Stand-in for Minecraft's SoundManager (not served here): only what this mod calls; nothing is heard, but it keeps which sounds play.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    /** play */
    public synchronized void m_120367_(SoundInstance sound) {
        playing.add(sound);
    }

    /** isActive: played and not stopped since */
    public synchronized boolean m_120403_(SoundInstance sound) {
        if (sound instanceof TickableSoundInstance tickable && tickable.m_7801_()) {
            playing.remove(sound);
        }
        return playing.contains(sound);
    }
}
