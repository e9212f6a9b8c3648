/*
 * Helper that applies a mob effect to an entity hit by a nether star attack.
 */
package com.pribenia.uom.event.eventhandler;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EffectGiver {

    public static void netherStarAttackEffect(Entity entity) {
        if (entity instanceof LivingEntity el) {
            // Non-living entities are skipped; the effect lasts 99 ticks (5 * 20 - 1) at amplifier
            // 1.
            el.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 5 * 20 - 1, 1));
        }
    }

}
