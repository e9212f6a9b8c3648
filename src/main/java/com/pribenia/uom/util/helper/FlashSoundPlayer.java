/*
 * Plays a flash effect at an entity. The base sound always plays at volume 0.2 and pitch 1.0, then
 * one of two variant sounds is chosen with even odds at volume 0.15.
 */
package com.pribenia.uom.util.helper;

import com.pribenia.uom.common.register.ModSoundEvents;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;

public class FlashSoundPlayer {
    public static void randPlaySound(LivingEntity source) {
        source.m_5496_((SoundEvent) ModSoundEvents.FLASH_BASE.get(), 0.2F, 1.0F);
        if (Math.random() > 0.5) {
            // Pitch is ((a - b) * 0.2 + 1) / 0.8 from two float draws on the entity's random
            // source; with draws in [0,1) it spans 1.0 to 1.5, and a equal to b gives 1.25.
            source.m_5496_((SoundEvent) ModSoundEvents.FLASH_1.get(), 0.15F, ((source.m_217043_().m_188501_() - source.m_217043_().m_188501_()) * 0.2F + 1.0F) / 0.8F);
        } else {
            source.m_5496_((SoundEvent) ModSoundEvents.FLASH_2.get(), 0.15F, ((source.m_217043_().m_188501_() - source.m_217043_().m_188501_()) * 0.2F + 1.0F) / 0.8F);
        }
    }
}
