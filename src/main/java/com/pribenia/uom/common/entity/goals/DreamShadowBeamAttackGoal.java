/*
 * Ranged attack goal for a UomWither that fires dreamShadowBeam at its current target on a
 * distance-scaled cooldown. canUse captures the mob's living target, tick chases or halts the mob
 * and counts attackTime down, and stop clears the target and resets both counters. The beam runs
 * only on the logical server, while the release sound is played on both sides.
 */
package com.pribenia.uom.common.entity.goals;

import com.pribenia.uom.common.entity.boss.uom.UomWither;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class DreamShadowBeamAttackGoal extends Goal {
    private final UomWither mob;
    private final double speedModifier;
    private final float attackRadius;
    private final float attackRadiusSqr;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    /**
     * Ticks until the next beam, where -1 means unset; tick reseeds the value from distance
     * whenever it is below zero.
     */
    public int attackTime = -1;
    @Nullable
    private LivingEntity target;
    private int seeTime;

    public DreamShadowBeamAttackGoal(
        UomWither mob, double speedModifier, int attackInterval, float attackRadius
    ) {
        this(mob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public DreamShadowBeamAttackGoal(
        UomWither mob,
        double speedModifier,
        int attackIntervalMin,
        int attackIntervalMax,
        float attackRadius
    ) {
        if (!(mob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;
            this.attackRadius = attackRadius;
            this.attackRadiusSqr = attackRadius * attackRadius;
            // Claims TARGET and LOOK but not MOVE, so it can run alongside goals that hold MOVE
            // even though tick drives navigation.
            this.m_7021_(EnumSet.of(Flag.TARGET, Flag.LOOK));
        }
    }

    @Override
    public boolean m_8036_() {
        LivingEntity livingEntity = this.mob.m_5448_();
        if (livingEntity != null && livingEntity.m_6084_()) {
            this.target = livingEntity;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean m_8045_() {
        // Keeps running while the previously captured target is alive, even after the mob's own
        // target changes or clears.
        return this.m_8036_() || this.target != null && this.target.m_6084_();
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.target != null) {
            // Beyond 20 blocks the whole tick is skipped, so neither the timer nor seeTime
            // advances.
            if (this.mob.m_20270_(this.target) > 20.0F) {
                return;
            }

            double distanceSqr = this.mob.m_20275_(
                this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_()
            );
            boolean canSee = this.mob.m_21574_().m_148306_(this.target);
            if (canSee) {
                this.seeTime++;
            } else {
                this.seeTime = 0;
            }

            // The mob stops only when it is inside attackRadius and the target has been visible
            // for at least 5 consecutive ticks.
            if (distanceSqr > (double)this.attackRadiusSqr || this.seeTime < 5) {
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            } else {
                this.mob.m_21573_().m_26573_();
            }

            // If the target is hidden when the counter reaches 0, the shot is skipped; on the next
            // tick the counter drops to -1 and is reseeded below.
            if (--this.attackTime == 0) {
                if (!canSee) {
                    return;
                }
                if (!this.mob.m_9236_().f_46443_) {
                    this.mob.dreamShadowBeam(this.target);
                }

                // Plays at volume 40 with a pitch of 1 plus 0.2 times the difference of two random
                // floats, which gives 0.8 to 1.2.
                this.mob.m_5496_(
                    SoundRegistry.MAGIC_ARROW_RELEASE.get(),
                    40.0F,
                    (this.mob.m_217043_().m_188501_() - this.mob.m_217043_().m_188501_()) * 0.2F + 1.0F
                );
                float distanceRatio = (float)Math.sqrt(distanceSqr) / this.attackRadius;
                // Example: with min 20, max 40, radius 10 and the target at 5 blocks, the ratio is
                // 0.5 and the delay is floor(1.5 * 20 + 20) = 50 ticks; when min equals max, the
                // delay is min.
                this.attackTime = Mth.m_14143_(
                    (1.0F + distanceRatio) * (this.attackIntervalMax - this.attackIntervalMin) + this.attackIntervalMin
                );
            } else if (this.attackTime < 0) {
                // The distance ratio is clamped into [attackIntervalMin, attackIntervalMax] and
                // floored, so a ratio of 0.5 with min 20 gives a first delay of 20 ticks.
                this.attackTime = Mth.m_14107_(
                    Mth.m_14139_(
                        Math.sqrt(distanceSqr) / this.attackRadius, this.attackIntervalMin, this.attackIntervalMax
                    )
                );
            }
        }
    }
}
