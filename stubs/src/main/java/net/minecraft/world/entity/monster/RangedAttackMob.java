// Stand-in for Minecraft's RangedAttackMob (not served here): a mob that shoots at a target.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void m_6504_(LivingEntity target, float power);
}
