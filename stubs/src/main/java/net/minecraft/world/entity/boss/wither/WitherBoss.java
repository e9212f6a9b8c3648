// Stand-in for Minecraft's WitherBoss (not served here): only what this mod calls.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
    }

    /**
     * Empty here; Minecraft's wither fires a skull at the target.
     */
    @Override
    public void m_6504_(LivingEntity target, float power) {
    }
}
