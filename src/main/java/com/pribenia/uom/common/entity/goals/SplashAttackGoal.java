/*
 * Attack goal that lets a StarMagicAttackMob, which must also be a Mob, chase its target and deal
 * area damage around it on a distance-scaled cooldown. canUse captures a living target, tick moves
 * or halts the mob, keeps looking at the target and counts attackTime down, and stop resets the
 * target and counters. When the counter reaches 0 with the target visible, it sweeps the entities
 * near the target, adds extra damage when the mob is a UomWither whose m_7090_ is true, and sends
 * strike effect packets from the server. It also handles two special targets: the mob itself and a
 * WitherBoss.
 */
package com.pribenia.uom.common.entity.goals;

import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RGBStrikeRendererPacket;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SplashAttackGoal extends Goal {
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
     * -1 means unset; tick reseeds the value from distance whenever it is below zero.
     */
    private int attackTime = -1;
    private int seeTime;

    public SplashAttackGoal(StarMagicAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
        this(rangedAttackMob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public SplashAttackGoal(StarMagicAttackMob rangedAttackMob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(rangedAttackMob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        } else {
            this.starMagicAttackMob = rangedAttackMob;
            // The check only requires LivingEntity, so a LivingEntity that is not a Mob fails this
            // cast with ClassCastException.
            this.mob = (Mob)rangedAttackMob;
            this.speedModifier = speedModifier;
            this.attackIntervalMin = attackIntervalMin;
            this.attackIntervalMax = attackIntervalMax;
            this.attackRadius = attackRadius;
            this.attackRadiusSqr = attackRadius * attackRadius;
            // Holds MOVE and LOOK, so it blocks other goals that need either flag while it runs.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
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
        // After the mob's target is lost, keeps going while the stored target is alive and
        // navigation still has a path to follow.
        return this.m_8036_() || this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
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

    @Override public void m_8037_()
    {
        if (this.target == null) {
            return;
        }
        double distanceSqr = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(this.target);
        if (canSee) {
            this.seeTime++;
        } else {
            this.seeTime = 0;
        }

        // Halts inside attackRadius once the target has been visible for 5 ticks in a row, and
        // otherwise paths toward it; the attack itself has no range limit, only the visibility
        // check.
        if (distanceSqr <= (double)this.attackRadiusSqr && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
        }
        // Turns toward the target by at most 40 degrees per tick on each axis.
        this.mob.m_21563_().m_24960_(this.target, 40.0F, 40.0F);
        // A hidden target at 0 skips this shot; the counter goes to -1 on the next tick and is
        // then reseeded from distance.
        if (--this.attackTime == 0) {
            if (!canSee) {
                return;
            }
            // Targeting itself: strike every other entity around the mob
            if (target.m_20148_().equals(this.mob.m_20148_())) {
                // The 16-block box is centred on the mob, so it reaches 8 blocks each way, and it
                // excludes the mob itself.
                List<Entity> entities = this.mob.m_9236_().m_45933_(this.mob, AABB.m_165882_(this.mob.m_20182_(), 16, 16, 16));
                entities.forEach(entity -> {
                    if (!entity.m_20148_().equals(this.target.m_20148_())) {
                        if (!mob.m_9236_().f_46443_){
                            PacketHandler.sendToAll(new RGBStrikeRendererPacket(entity.m_20182_().m_252839_(), this.mob.m_146909_() + this.mob.m_217043_().m_188501_() * 60 - 30, this.mob.m_146908_(), 3,0.6f));
                        }
                        // Creative and spectator players still get the effect packet but take no
                        // damage or knockback.
                        if (!(entity instanceof Player player) || !player.m_7500_() && !player.m_5833_()) {
                            if (entity instanceof LivingEntity livingEntity) {
                                EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(livingEntity);
                                DamageSource damageSource = ModDamageSources.causeDeathFeDamage(this.mob);

                                float f = 5;
                                // Example: max health 200 and health 100 give 5 + 0.2 + 0.1 = 5.3
                                // through EntityActuallyHurt, followed by a normal hurt of 5 from
                                // the same source.
                                f += livingEntity.m_21233_() * 0.001F + livingEntity.m_21223_() * 0.001F;
                                entityActuallyHurt.actuallyHurt(damageSource, f, true);
                                livingEntity.m_6469_(damageSource,5);
                                Vec3 direction = entity.m_20182_().m_82546_(this.mob.m_20182_());
                                // Adds a velocity of 10 along the unit vector from the mob to the
                                // entity on top of its current motion.
                                Vec3 knockback = entity.m_20184_().m_82549_(direction.m_82541_().m_82490_(10));
                                entity.m_20256_(knockback);
                                if (entity instanceof ServerPlayer serverPlayer) {
                                    // Players move on their own client, so the new motion is sent
                                    // to them directly and the entity is marked for a motion
                                    // update.
                                    serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
                                    entity.f_19864_ = true;
                                    entity.m_20256_(knockback);
                                }
                            }
                        }
                    }
                });
            }

            float radius = 6.5F;
            this.mob.m_20270_(this.target);
            Vec3 hitLocation = this.target.m_20182_();
            Level level = this.mob.m_9236_();
            // The box is centred on the target, 13 wide, 6.5 tall and 13 deep; it excludes only
            // the mob, so the target itself is hit.
            List<Entity> hitEntities = level.m_45933_(this.mob, AABB.m_165882_(hitLocation, radius * 2.0F, radius, radius * 2.0F));
            // The multiplier is 1 plus a random float, so it falls between 1 and 2.
            FantasyEndingSword.sweepDealDamage(hitEntities, this.mob, 1 + this.mob.m_217043_().m_188501_());
            if (mob instanceof UomWither uomWither){
                if (uomWither.m_7090_()){
                    for (Entity e : hitEntities){
                        if (e instanceof Player player) {
                            // Creative and spectator players skip this extra damage but were still
                            // part of the sweep above.
                            if (player.m_7500_() || player.m_5833_()) {
                                continue;
                            }
                        }
                        if (e instanceof LivingEntity de){
                            EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(de);
                            DamageSource damageSource = ModDamageSources.causeDeathFeDamage(this.mob);

                            float fe = 5;
                            // Uses the same 5 plus 0.1% of max and current health as the
                            // self-target strike.
                            fe += de.m_21233_() * 0.001F + de.m_21223_() * 0.001F;
                            entityActuallyHurt.actuallyHurt(damageSource, fe, true);
                            de.m_6469_(damageSource,5);

                            // Example: a player with 20 max health gets addDelta of -5 - 0.2 =
                            // -5.2; non-players qualify only above 600 health.
                            if (de.m_21223_() > 600 || de instanceof Player){
                                EntityASMUtil.addDelta(de,-5 - de.m_21233_() * 0.01f);
                            }
                        }
                    }
                }
            }
            // Sends two large strikes at the target location: the first sized 8 to 9 with 1.5, the
            // second with the packet's defaults. Each has ±30 degrees of random jitter on the
            // mob's x rotation.
            if (!mob.m_9236_().f_46443_) PacketHandler.sendToAll(new RGBStrikeRendererPacket(hitLocation.m_252839_(), this.mob.m_146909_() + this.mob.m_217043_().m_188501_() * 60 - 30, this.mob.m_146908_(),8+this.mob.m_217043_().m_188501_(),1.5f));
            if (!mob.m_9236_().f_46443_) PacketHandler.sendToAll(new RGBStrikeRendererPacket(hitLocation.m_252839_(), this.mob.m_146909_() + this.mob.m_217043_().m_188501_() * 60 - 30, this.mob.m_146908_()));
            // Adds one small strike at the target location for each other entity in the hit list.
            hitEntities.forEach(de ->{
                if(!de.m_20148_().equals(target.m_20148_())){
                    if (!mob.m_9236_().f_46443_) PacketHandler.sendToAll(new RGBStrikeRendererPacket(hitLocation.m_252839_(), this.mob.m_146909_() + this.mob.m_217043_().m_188501_() * 60 - 30, this.mob.m_146908_(),3,0.6f));
                }
            });
            // A WitherBoss target also takes half its max health through EntityActuallyHurt, for
            // example 150 for 300 max health.
            if (target instanceof WitherBoss wither){
                EntityActuallyHurt entityActuallyHurt = new EntityActuallyHurt(wither);
                entityActuallyHurt.actuallyHurt( mob.m_269291_().m_269109_(),wither.m_21233_() / 2);
            }
            float distanceRatio = (float)Math.sqrt(distanceSqr) / this.attackRadius;
            // Example: with min 20, max 40, radius 10 and the target at 5 blocks, the delay is
            // floor(0.5 * 20 + 20) = 30 ticks; a target beyond the radius pushes the delay past
            // max.
            this.attackTime = Mth.m_14143_(distanceRatio * (float)(this.attackIntervalMax - this.attackIntervalMin) + (float)this.attackIntervalMin);
        } else if (this.attackTime < 0) {
            // For the first delay, the distance ratio is clamped into [attackIntervalMin,
            // attackIntervalMax] and floored, so a ratio below min gives min.
            this.attackTime = Mth.m_14107_(
                    Mth.m_14139_(
                            Math.sqrt(distanceSqr) / (double)this.attackRadius, (double)this.attackIntervalMin, (double)this.attackIntervalMax
                    )
            );
        }
    }
}
