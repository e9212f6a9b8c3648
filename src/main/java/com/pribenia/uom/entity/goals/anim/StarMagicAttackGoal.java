/*
 * Drives a mob's ranged star-magic attack as an AI goal. While the mob has a live target, the goal
 * either closes in or holds still, keeps looking at the target, and counts attackTime down once
 * per m_8037_ call. When the count reaches zero with the target in sight, it may first send a
 * shockwave that pushes and damages everything nearby. It then calls starMagicAttack on the
 * StarMagicAttackMob and sets the next delay from the distance. A UomWither owner also gets
 * replace() called a fixed number of steps before each shot, and it is the only owner getOwner
 * reports.
 */
package com.pribenia.uom.entity.goals.anim;

import com.pribenia.uom.damagesource.ModDamageSources;
import com.pribenia.uom.entity.GoalAnimEntity;
import com.pribenia.uom.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.ShockWaveRenderPacket;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class StarMagicAttackGoal extends Goal implements BaseAnimGoal {
    private static final int ANIM_ID = 0;
    private static final int PREPARATION_TIME = 17;
    private final Mob mob;
    private final StarMagicAttackMob starMagicAttackMob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    private final float attackRadiusSqr;
    @Nullable
    private LivingEntity target;
    /**
     * -1 means no shot is scheduled; m_8041_ puts it back, and the negative branch of m_8037_ then
     * picks a delay.
     */
    private int attackTime = -1;
    /**
     * Counts consecutive m_8037_ calls with the target in sight; any call without sight resets it
     * to 0.
     */
    private int seeTime;

    public StarMagicAttackGoal(StarMagicAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this(mob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    /**
     * Throws IllegalArgumentException when mob is not a LivingEntity; the mob is then cast to Mob,
     * so it must also be one.
     */
    public StarMagicAttackGoal(StarMagicAttackMob mob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(mob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.starMagicAttackMob = mob;
            this.mob = (Mob) mob;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;
            this.attackRadius = attackRadius;
            // Stored squared so m_8037_ can compare it with a squared distance and skip a square
            // root.
            this.attackRadiusSqr = attackRadius * attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Flag.LOOK));
        }
    }

    /**
     * Takes the mob's m_5448_ entity as target only when it is non-null and passes m_6084_; on
     * failure the stored target is left as it was.
     */
    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity != null && livingentity.m_6084_()) {
            this.target = livingentity;
            return true;
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // Keeps running while a fresh target is found, or else while the stored target still
        // passes m_6084_ and the mob's m_21573_ reports m_26571_ false.
        return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    /**
     * Clears all per-engagement state so that a later start schedules a fresh delay.
     */
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    public boolean m_183429_() {
        return true;
    }

    public void m_8037_() {
        if (this.target != null) {
            double distSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
            boolean canSee = this.mob.m_21574_().m_148306_(this.target);
            if (canSee) {
                ++this.seeTime;
            } else {
                this.seeTime = 0;
            }

            // Holds position when within attackRadius and the target has been seen for at least 5
            // calls in a row; otherwise moves toward it at speedModifier.
            if (!(distSqr > (double) this.attackRadiusSqr) && this.seeTime >= 5) {
                this.mob.m_21573_().m_26573_();
            } else {
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            }

            this.mob.m_21563_().m_24960_(this.target, 40.0F, 40.0F);
            // Counts down on every call. If it reaches 0 while the target is out of sight, the
            // method returns and leaves 0, so the next call goes to -1 and the else branch
            // schedules a new delay.
            --this.attackTime;
            if (this.attackTime == 0) {
                if (!canSee) {
                    return;
                }

                // Sometimes also blast away and hurt everything within 32 blocks
                if (Math.random() < 0.4D) {
                    // Only a UomWither broadcasts the shockwave visual, and only when f_46443_ is
                    // false; the push and damage below apply to any mob.
                    if (this.mob instanceof UomWither wither) {
                        if (!wither.m_9236_().f_46443_) {
                            PacketHandler.sendToAll(new ShockWaveRenderPacket(wither.m_19879_()));
                        }
                    }
                    for (Entity entity : this.mob.m_9236_().m_45933_(this.mob, this.mob.m_20191_().m_82377_(32.0, 32.0, 32.0))) {
                        // Non-players are always hit; players are skipped when m_7500_ or m_5833_
                        // is true.
                        if (!(entity instanceof Player player) || !player.m_7500_() && !player.m_5833_()) {
                            Vec3 delta = entity.m_20182_().m_82546_(this.mob.m_20182_());
                            // Adds a push of length 10, pointing away from the mob, to the
                            // entity's current motion.
                            Vec3 motion = entity.m_20184_().m_82549_(delta.m_82541_().m_82490_(10.0D));
                            entity.m_20256_(motion);
                            // Server players get the new motion sent straight to their connection,
                            // then f_19864_ is set and the motion is applied again.
                            if (entity instanceof ServerPlayer) {
                                ((ServerPlayer) entity).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
                                entity.f_19864_ = true;
                                entity.m_20256_(motion);
                            }
                            if (entity instanceof LivingEntity livingEntity) {
                                // f_19802_ is zeroed before and after the hit. Damage is 28 plus a
                                // value in [-3, 3), so from 25 up to 31, and f_20916_ grows by 10.
                                livingEntity.f_19802_ = 0;
                                livingEntity.m_6469_(ModDamageSources.causeDeathDsDamage(this.mob, entity), 28.0F + ((float) (Math.random() * 6.0D - 3.0D)));
                                livingEntity.f_19802_ = 0;
                                livingEntity.f_20916_ += 10;
                            }
                        }
                    }
                }

                // ratio is distance over attackRadius, for example 10 blocks at radius 20 gives
                // 0.5. The power passed on is that ratio bounded by m_14036_ to 0.1..1.0.
                float ratio = (float) Math.sqrt(distSqr) / this.attackRadius;
                float clamped = Mth.m_14036_(ratio, 0.1F, 1.0F);
                this.starMagicAttackMob.starMagicAttack(this.target, clamped, 1.0F);
                // The next delay uses the unbounded ratio: with min 20 and max 60, ratio 0.5 gives
                // 0.5*40+20 = 40 before m_14143_.
                this.attackTime = Mth.m_14143_(ratio * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
            } else {
                // Calls replace() once, when the countdown is preparationTime (17) steps from the
                // shot, and only for a UomWither owner.
                if (this.attackTime == this.preparationTime() && this.mob instanceof UomWither wither) {
                    this.replace();
                }

                if (this.attackTime < 0) {
                    // First scheduling after a reset or a shot skipped for lack of sight: the
                    // distance ratio goes through m_14139_ between the min and max intervals.
                    this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distSqr) / this.attackRadius, this.attackIntervalMin, this.attackIntervalMax));
                }
            }

        }
    }

    public int getAttackTime() {
        return this.attackTime;
    }

    @Override
    public int id() {
        return 0;
    }

    @Override
    public int preparationTime() {
        return 17;
    }

    /**
     * Returns null for any owner that is not a UomWither.
     */
    @Override
    public GoalAnimEntity getOwner() {
        return this.mob instanceof UomWither uomWither ? uomWither : null;
    }
}
