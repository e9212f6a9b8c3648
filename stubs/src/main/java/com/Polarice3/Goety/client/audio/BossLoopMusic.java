// Stand-in for Goety's BossLoopMusic (not served here): only what this mod calls.
package com.Polarice3.Goety.client.audio;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;

/**
 * Looping music of a boss; the mod reads mobEntity through its BossLoopMusicAccessor mixin.
 */
public class BossLoopMusic extends AbstractTickableSoundInstance {
    private final Mob mobEntity;

    public BossLoopMusic(SoundEvent sound, Mob mobEntity) {
        super(sound, SoundSource.RECORDS, mobEntity.m_217043_());
        this.mobEntity = mobEntity;
    }

    public void m_7788_() {
    }
}
