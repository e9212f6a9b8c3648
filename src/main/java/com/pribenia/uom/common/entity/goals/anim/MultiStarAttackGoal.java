/*
 * Runs the UomWither's multi-star barrage. Each m_8037_ call tracks sight, moves or halts the
 * entity and faces the target. While entity.multiStarAttackTime is positive, it launches one star
 * per call, pushed along a ring set by the entity's facing and given the target. attackTime counts
 * down to preparationTime(), where replace() can start animation id 1, and then to zero, where a
 * new barrage opens and the next delay is set from distance.
 */
package com.pribenia.uom.common.entity.goals.anim;

import com.pribenia.uom.common.entity.GoalAnimEntity;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.util.other.MathUtils;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class MultiStarAttackGoal extends Goal implements BaseAnimGoal {
    private static final int ANIM_ID = 1;
    private static final int PREPARATION_TIME = 30;

    private final UomWither entity;
    private final double speedModifier;
    private final float attackRadius;
    private final float attackRadiusSqr;
    private int attackIntervalMin;
    private int attackIntervalMax;
    @Nullable
    private LivingEntity target;
    private int attackTime = -1;
    private int seeTime;

    public MultiStarAttackGoal(UomWither entity, double speedModifier, int attackTime, float radius) {
        this(entity, speedModifier, attackTime, attackTime, radius);
    }

    public MultiStarAttackGoal(UomWither entity, double speedModifier, int minimumAttackTime, int maximumAttackTime, float attackRandomRadius) {
        if (!(entity instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        }
        this.entity = entity;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = minimumAttackTime;
        this.attackIntervalMax = maximumAttackTime;
        this.attackRadius = attackRandomRadius;
        this.attackRadiusSqr = attackRandomRadius * attackRandomRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.entity.m_5448_();
        if (livingentity != null && livingentity.m_6084_() && livingentity.m_21233_() >= 20f) {
            this.target = livingentity;
            return true;
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        return this.m_8036_() || this.target.m_6084_();
        //m8036_ 包含了目标是否有效
    }

    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {

        // Reset on every call, so scheduling uses 200 and 260 whatever the constructor received.
        this.attackIntervalMax = 260;
        this.attackIntervalMin = 200;


        if (this.target == null) {
            return;
        }

        double d0 = this.entity.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean flag = this.entity.m_21574_().m_148306_(target);
        if (flag) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }

        if (!(d0 > (double) this.attackRadiusSqr) && this.seeTime >= 5) {
            this.entity.m_21573_().m_26573_();
        } else {
            this.entity.m_21573_().m_5624_(this.target, this.speedModifier);
        }

        this.entity.m_21563_().m_24960_(this.target, 40.0F, 40.0F);

        // One star per call while the entity's counter is positive; the entity dodges first when
        // m_20270_ is below 8.
        if (entity.multiStarAttackTime > 0) {
            if (entity.m_20270_(target) < 8.0f) {
                entity.dodge();
            }


            float f = (float) Math.sqrt(d0) / this.attackRadius;

            // f is the distance over the radius; it goes through m_14036_ with bounds 0.1 and 1.0
            // before being passed to starMagicAttack.
            float f1 = Mth.m_14036_(f, 0.1F, 1.0F);

            StarEntity starEntity = entity.starMagicAttack(target, f1, 0.2F);


            Quaternionf qua = new Quaternionf(0, 0, 0, 1);
            // Rotation from the entity's negated m_146908_ and its m_146909_, both scaled by
            // π/180, so the ring below follows its facing.
            qua.rotationYXZ(-entity.m_146908_() * 0.017453292F, entity.m_146909_() * ((float) Math.PI / 180F), 0.0F);
            //进行随机偏移
            if (starEntity != null) {

                // The ring angle comes from how much of the barrage remains: 15 of 30 gives 180,
                // so as the counter changes, stars move around the circle.
                float rad = (float) entity.multiStarAttackTime / entity.multiStarAttackDuration * 360;
                Vector3f motion = new Vector3f(MathUtils.cos(rad) * 1.3f , MathUtils.sin(rad) * 1.3f,
                        (float) entity.m_217043_().m_216328_(-0.8f,0.3f));


                // A radius-1.3 ring point with a random depth from m_216328_(-0.8, 0.3) is turned
                // into the entity's frame and scaled by 0.3, giving a 0.39 ring push.
                motion.rotate(qua);


                Vec3 motionVec3 = new Vec3(motion.mul(0.3f));
                starEntity.m_246865_(motionVec3);

                starEntity.setTarget(target.m_19879_());

            }
        }

        --this.attackTime;
        if (this.attackTime == 0) {
            if (!flag) {
                // If the target is unseen at zero, attackTime becomes -1 on the next call and is
                // rescheduled, so this barrage is skipped.
                return;
            }

            float f = (float) Math.sqrt(d0) / this.attackRadius;
            entity.multiStarAttackTime = entity.multiStarAttackDuration;
            // Example: f 0.5 gives 1.5 * 60 + 200 = 290; any f of zero or more gives at least 260.
            this.attackTime = Mth.m_14143_((1 + f) * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
        } else {
            // At thirty before zero, replace() gives the owner animation id 1 unless a higher id
            // is already set.
            if (this.attackTime == preparationTime()) {
                //出击！
                replace();
            }
            if (this.attackTime < 0) {
                // On the first run -1 becomes -2, so the first barrage waits a delay derived from
                // distance and the 200 and 260 bounds.
                this.attackTime = Mth.m_14107_(Mth.m_14139_((double) Math.sqrt(d0) / (double) this.attackRadius, (double) this.attackIntervalMin, (double) this.attackIntervalMax));
            }
        }


    }


    /**
     * Exposes the countdown, which is -1 after m_8041_.
     */
    public int getAttackTime() {
        return this.attackTime;
    }


    @Override
    public int id() {
        return ANIM_ID;
    }

    @Override
    public int preparationTime() {
        return PREPARATION_TIME;
    }

    @Override
    public GoalAnimEntity getOwner() {
        return this.entity;
    }
}
