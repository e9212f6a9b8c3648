/*
 * Drives a repeating ranged attack for a mob that is both a Mob and a StarMagicAttackMob. Each
 * m_8037_ call updates a count of consecutive visible ticks, picks between m_26573_ and m_5624_ on
 * the mob's m_21573_(), and counts attackTime down by one. When the countdown reaches zero while
 * the target is visible, a 40% roll first pushes and damages the entities around the mob; then
 * starMagicAttack fires with a distance-based power and the next countdown is derived from
 * distance. For a UomWither the goal also calls replace() when the countdown equals
 * PREPARATION_TIME, and getAttackTime exposes the countdown.
 */
package com.pribenia.uom.common.entity.goals.anim;

import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.GoalAnimEntity;
import com.pribenia.uom.common.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class StarMagicAttackGoal extends Goal implements BaseAnimGoal {
    private static final int ANIM_ID = 0;
    /**
     * Countdown value at which m_8037_ calls replace() for a UomWither: 17 calls before the shot,
     * since attackTime drops by one per call.
     */
    private static final int PREPARATION_TIME =  17;
    private final Mob mob;
    private final StarMagicAttackMob starMagicAttackMob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    /**
     * Squared once here so m_8037_ can compare it with a squared distance; a radius of 16 gives
     * 256.
     */
    private final float attackRadiusSqr;
    @Nullable
    private LivingEntity target;
    /**
     * -1 means no countdown yet: the first m_8037_ call decrements it to -2, which is not zero, so
     * the negative branch derives a real countdown from distance.
     */
    private int attackTime = -1;
    /**
     * Consecutive calls in which canSee was true; a single failed check resets it to 0.
     */
    private int seeTime;

    /**
     * Uses one value for both bounds, so every derived countdown equals attackInterval whatever
     * the distance, e.g. 0.5 × (20 − 20) + 20 = 20.
     */
    public StarMagicAttackGoal(StarMagicAttackMob attackMob, double speedModifier, int attackInterval, float attackRadius) {
        this(attackMob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    /**
     * The same object is stored twice: as StarMagicAttackMob for the attack call and as Mob for
     * the entity calls.
     */
    public StarMagicAttackGoal(StarMagicAttackMob attackMob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(attackMob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.starMagicAttackMob = attackMob;
            this.mob = (Mob)attackMob;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;
            this.attackRadius = attackRadius;
            this.attackRadiusSqr = attackRadius * attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }
    }

    /**
     * Caches the entity from mob.m_5448_() in target only when it is non-null and passes
     * m_6084_(); on false, target keeps its last value.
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

    /**
     * Stays true while m_8036_ accepts an entity, or else while the cached target still passes
     * m_6084_() and m_21573_().m_26571_() is false.
     */
    public boolean m_8045_() {
        return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    /**
     * Clears the cache and resets both counters, so the next run starts again with attackTime at
     * -1 and seeTime at 0.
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
        if (target == null) return;
        // Squared distance: compared with attackRadiusSqr for movement, and rooted below for power
        // and the next countdown.
        double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(this.target);
        if (canSee) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }

        // Within the radius and after at least 5 consecutive visible calls the mob calls m_26573_;
        // otherwise it calls m_5624_ toward target at speedModifier.
        if (!(distanceSqr > (double)this.attackRadiusSqr) && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
        }

        this.mob.m_21563_().m_24960_(this.target, 40.0F, 40.0F);
        // Decrementing before the test means a countdown set to 20 fires on the 20th call after it
        // was set.
        --this.attackTime;
        if (this.attackTime == 0) {
            // An unseen target at zero skips the shot: the next call makes attackTime -1, and the
            // negative branch derives a fresh countdown, so the attack is delayed rather than kept
            // pending.
            if (!canSee) {
                return;
            }

            // Occasional shock wave: pushes away and damages everything nearby
            if (Math.random() < 0.4) {
                // The render packet is sent only for a UomWither and only when f_46443_ is false
                // on its level.
                if (mob instanceof UomWither wither) {
                    if (!wither.m_9236_().f_46443_) {
                        PacketHandler.sendToAll(new ShockWaveRenderPacket(wither.m_19879_()));
                    }
                }

                for (var entity : mob.m_9236_().m_45933_(mob, mob.m_20191_().m_82377_(32.0, 32.0, 32.0))) {
                    // Players with m_7500_() or m_5833_() true are skipped and get neither push
                    // nor damage.
                    if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) continue;

                    Vec3 v = entity.m_20182_().m_82546_(mob.m_20182_());
                    var motion = entity.m_20184_().m_82549_(v.m_82541_().m_82490_(10.0));
                    entity.m_20256_(motion);
                    if (entity instanceof ServerPlayer serverPlayer) {
                        serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
                        entity.f_19864_ = true;
                        entity.m_20256_(motion);
                    }

                    if (entity instanceof LivingEntity livingEntity) {
                        // Damage is 28 plus a uniform offset in [-3, 3), so 25 up to just under
                        // 31; f_19802_ is set to 0 both before and after the hit.
                        livingEntity.f_19802_ = 0;
                        livingEntity.m_6469_(ModDamageSources.causeDeathDsDamage(mob), 28.0F + (float)(Math.random() * 6.0 - 3.0));
                        livingEntity.f_19802_ = 0;
                        livingEntity.f_20916_ += 10;
                    }
                }
            }

            // distanceFactor is distance over radius: 8 blocks with radius 16 gives 0.5, kept as
            // power, and with bounds 20 and 60 the next countdown is 0.5 × 40 + 20 = 40. Past the
            // radius power is held at 1.0, but the countdown can exceed attackIntervalMax.
            float distanceFactor = (float) Math.sqrt(distanceSqr) / this.attackRadius;
            float power = Mth.m_14036_(distanceFactor, 0.1F, 1.0F);
            this.starMagicAttackMob.starMagicAttack(this.target, power, 1.0F);
            this.attackTime = Mth.m_14143_(distanceFactor * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
        } else {
            // For a UomWither, replace() runs when the countdown passes PREPARATION_TIME on its
            // way down to the shot.
            if (this.attackTime == preparationTime() && mob instanceof UomWither wither) {
                this.replace();
            }

            // Negative only on the first call or after a skipped shot; the distance ratio is
            // mapped with m_14139_ onto attackIntervalMin and attackIntervalMax.
            if (this.attackTime < 0) {
                this.attackTime = Mth.m_14107_(Mth.m_14139_(Math.sqrt(distanceSqr) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax));
            }
        }
    }

    /**
     * Can read 0 or a negative value between calls, as traced above.
     */
    public int getAttackTime() {
        return attackTime;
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
        // Null for any mob that is not a UomWither.
        return mob instanceof UomWither wither ? wither : null;
    }
}
