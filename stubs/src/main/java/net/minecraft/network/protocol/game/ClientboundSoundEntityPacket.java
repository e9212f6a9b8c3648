// Stand-in for Minecraft's ClientboundSoundEntityPacket (not served here): a sound following an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Records sound, source, volume, pitch, seed and the entity's id when built; unlike Minecraft's,
 * it has no buffer write or handle.
 */
public class ClientboundSoundEntityPacket implements Packet<ClientGamePacketListener> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final int id;
    private final float volume;
    private final float pitch;
    private final long seed;

    public ClientboundSoundEntityPacket(Holder<SoundEvent> sound, SoundSource source, Entity entity, float volume,
                                        float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.id = entity.m_19879_();
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    // getSound
    public Holder<SoundEvent> m_263229_() {
        return this.sound;
    }

    // getSource
    public SoundSource m_133426_() {
        return this.source;
    }

    // getId
    public int m_133427_() {
        return this.id;
    }

    // getVolume
    public float m_133428_() {
        return this.volume;
    }

    // getPitch
    public float m_133429_() {
        return this.pitch;
    }

    // getSeed
    public long m_237812_() {
        return this.seed;
    }
}
