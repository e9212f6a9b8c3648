/*
 * Contract for mobs that fire a star magic attack at a target and return the resulting StarEntity;
 * SplashAttackGoal accepts this type and casts it to Mob.
 */
package com.pribenia.uom.common.entity.boss;

import com.pribenia.uom.common.entity.StarEntity;

import net.minecraft.world.entity.LivingEntity;

public interface StarMagicAttackMob {
    StarEntity starMagicAttack(LivingEntity target, float xx, float yy);
}
