/*
 * Runs a timed time-stop skill against the mob's current target. Each m_8037_ call turns the mob
 * toward the target and counts attackTime down. When it reaches zero with the target seen, an
 * UomWither gets timeStop and attackTime is refilled from the target distance. attackTime starts
 * at -1, so the first call drops it below zero and schedules the first use from distance instead
 * of firing at once.
 */
package com.pribenia.uom.common.entity.goals;

import com.pribenia.endinglib.util.time.TimeStopEntityData;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.common.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;

public class TimeStopSkillGoal extends Goal {
    public static final int stopTicks = 180;
    private final Mob mob;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;

    /**
     * Countdown shared by m_8037_ and m_8041_; -1 means no use is scheduled yet.
     */
    public int attackTime = -1;
    @Nullable
    private LivingEntity target;

    public TimeStopSkillGoal(StarMagicAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this(mob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public TimeStopSkillGoal(StarMagicAttackMob mob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(mob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.mob = (Mob) mob;

            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;

            this.attackRadius = attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            this.target = livingentity;
            // target is stored before the filter, so it stays set even when an Animal or a target
            // whose m_21233_ is below 20 makes this return false.
            return !(livingentity instanceof Animal) && livingentity.m_21233_() >= 20f;
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    public void m_8041_() {
        this.target = null;
        // Back to -1, so the next run schedules from distance instead of resuming an old
        // countdown.
        this.attackTime = -1;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        if (this.target == null) {
            return;
        }
        double d0 = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean flag = this.mob.m_21574_().m_148306_(target);

        this.mob.m_21563_().m_24960_(this.target, 40.0F, 40.0F);
        --this.attackTime;
        if (this.attackTime == 0) {
            if (!flag) {
                // attackTime stays 0, so the next call takes it to -1 and the branch below
                // reschedules; this use is skipped, not retried.
                return;
            }

            if (this.mob instanceof UomWither wither) {
                timeStop(wither);
            }

            float f = (float) Math.sqrt(d0) / this.attackRadius;
            // Example: square root of d0 10, radius 20, min 40, max 100 gives f 0.5 and 0.5 * 60 +
            // 40 = 70 before m_14143_.
            this.attackTime = Mth.m_14143_(f * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
        } else if (this.attackTime < 0) {
            this.attackTime = Mth.m_14107_(Mth.m_14139_((double) Math.sqrt(d0) / (double) this.attackRadius, (double) this.attackIntervalMin, (double) this.attackIntervalMax));
        }
    }

    public void timeStop(UomWither source) {
        // Acts only when f_46443_ is false: the time-stop count is set to stopTicks (180) on the
        // source before TimeStopUtils.use runs.
        if (!source.m_9236_().f_46443_) {
            TimeStopEntityData.setTimeStopCount(source, stopTicks);
            TimeStopUtils.use(true, source);
        }
    }
}
