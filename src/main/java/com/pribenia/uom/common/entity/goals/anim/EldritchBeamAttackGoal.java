/*
 * Runs the UomWither's eldritch beam attack. Each m_8037_ call tracks sight, moves or halts the
 * mob, faces the target and counts attackTime down. At preparationTime() it calls replace() for
 * animation id 2. At zero it sends star, shockwave and camera shake effects, opens a beam volley
 * through mob.eldBeamAttackTime and reschedules. While that counter is positive and even, each
 * call fires a beam through eldSpell, which deals the damage.
 */
package com.pribenia.uom.common.entity.goals.anim;

import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.GoalAnimEntity;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.entity.RotationUtil;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class EldritchBeamAttackGoal extends Goal implements BaseAnimGoal {

    private static final int ANIM_ID = 2;
    private static final int PREPARATION_TIME = 26;

    private final UomWither mob;
    private final double speedModifier;
    private final float attackRadius;
    private final float attackRadiusSqr;
    private final int attackIntervalMin;
    private final int attackIntervalMax;

    public int attackTime = -1;

    /**
     * Wraps the target for the second hit in eldSpell; rebuilt whenever the target changes.
     */
    public EntityActuallyHurt entityActuallyHurt;

    @Nullable
    private LivingEntity target;
    private int seeTime;

    public EldritchBeamAttackGoal(UomWither mob, double speedModifier, int attackTime, float radius) {
        this(mob, speedModifier, attackTime, attackTime, radius);
    }

    public EldritchBeamAttackGoal(UomWither mob, double speedModifier, int minimumAttackTime, int maximumAttackTime, float attackRandomRadius) {
        if (!(mob instanceof LivingEntity)) {
            throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        }
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = minimumAttackTime;
        this.attackIntervalMax = maximumAttackTime;
        this.attackRadius = attackRandomRadius;
        this.attackRadiusSqr = attackRandomRadius * attackRandomRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET, Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        LivingEntity livingentity = this.mob.m_5448_();
        if (livingentity != null && livingentity.m_6084_() && livingentity.m_21233_() >= 20f) {
            this.target = livingentity;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps running on the held target while it still passes m_6084_, even after m_8036_ fails,
     * for example when the mob's m_5448_ is gone.
     */
    public boolean m_8045_() {
        return m_8036_() || (target != null && target.m_6084_());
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
        if (this.target == null) {
            return;
        } else if (mob.m_20270_(target) > 35.0F) {
            return;
        }

        double d0 = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());

        boolean flag = this.mob.m_21574_().m_148306_(target);
        if (flag) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }

        // Halts navigation only when the target is inside the radius and has been seen for at
        // least 5 calls; otherwise the mob paths toward it at speedModifier.
        if (!(d0 > (double) this.attackRadiusSqr) && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
        }

        this.mob.m_21563_().m_24960_(this.target, 40.0F, 40.0F);

        // Beams fire only on calls where the mob's eldBeamAttackTime is positive and even, so an
        // odd value skips that call.
        if (mob.eldBeamAttackTime > 0 && mob.eldBeamAttackTime % 2 == 0) {
            if (mob.m_20270_(target) < 8.0f) {
                mob.dodge();
            }

            // Once the held target reports m_21224_, switches to the mob's current m_5448_, if it
            // has one, so the volley carries on.
            if (target.m_21224_() == true && target != mob.m_5448_() && mob.m_5448_() != null) {
                target = mob.m_5448_();
            }
            Vec3 vec1 = target.m_20182_();
            if (!mob.m_9236_().f_46443_) {

                // Rebuilt after a target change, including the switch above, so the extra hit in
                // eldSpell lands on the current target.
                if (entityActuallyHurt == null || entityActuallyHurt.entity != target) {
                    entityActuallyHurt = new EntityActuallyHurt(target);
                }


                // The beam origin is built around the target, with its height offset from the
                // target's Y by a random m_216328_(4, 3), so each beam starts from a new spot.
                Vec3 vec2 = new Vec3(target.m_20208_(18D), target.m_20186_() + target.m_217043_().m_216328_(4D, 3.0D), target.m_20262_(18D));

                Vec3 delta = vec1.m_82546_(vec2);
                //upBeam

                double[] pitch_yaw = RotationUtil.getRadiansFromMovement(delta.f_82479_, delta.f_82480_, delta.f_82481_);
                // delta runs from the origin to the target. Its pitch and yaw, each divided by
                // 0.017, orient both the beam-bottom render and the visual entity in eldSpell.
                PacketHandler.sendToAll(new BeamBottomRendererPacket(vec2.f_82479_, vec2.f_82480_, vec2.f_82481_, (float) pitch_yaw[0] / 0.017f, (float) pitch_yaw[1] / 0.017f, 100));

                eldSpell(vec2, (float) pitch_yaw[0] / 0.017f, (float) pitch_yaw[1] / 0.017f);
            }


            // Played outside the f_46443_ check, at volume 40 and a pitch of 1 plus 0.2 times the
            // difference of two random floats.
            mob.m_5496_(SoundRegistry.ELDRITCH_BLAST.get(), 40.0f, (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2F + 1.0F);
        }

        --this.attackTime;
        if (this.attackTime == 0) {
            if (!flag) {
                // If the target is unseen at zero, attackTime stays 0, the next call makes it -1
                // and the else branch reschedules, so this strike is dropped.
                return;
            }

            // Effects are sent only when f_46443_ is false: a star explosion and two Star of David
            // renders at the target, a shockwave tied to its m_19879_ id, and camera shake around
            // the mob.
            if (!mob.m_9236_().f_46443_) {
                StarExplodeRendererPacket sepack = new StarExplodeRendererPacket(target.m_20182_().m_252839_());
                PacketHandler.sendToAll(sepack);
                StarOfDavidRendererPacket spack = new StarOfDavidRendererPacket(
                        target.m_20182_().m_252839_().add(0, 0.017f, 0), new Vector3f(Float.NaN));
                PacketHandler.sendToAll(spack);

                StarOfDavidRendererPacket spack2 = new StarOfDavidRendererPacket(target.m_20182_().m_252839_().add(0, 0.237f, 0),
                        new Vector3f(Float.NaN), true, false, 2f, 0.65f);
                PacketHandler.sendToAll(spack2);

                ShockWaveRenderPacket shockWaveRendererPacket = new ShockWaveRenderPacket(target.m_19879_(), 0.1f);
                PacketHandler.sendToAll(shockWaveRendererPacket);

                CameraShakeManager.addCameraShake(new CameraShakeData(45 , mob.m_20182_(), 32));
            }


            float f = (float) Math.sqrt(d0) / this.attackRadius;
            // Opens the next volley by setting the mob's counter to 20 below
            // eldBeamAttackDuration.
            mob.eldBeamAttackTime = mob.eldBeamAttackDuration - 20;
            // Example: min 200, max 260, f 0.5 gives 1.5 * 60 + 200 = 290. Because 1 + f is at
            // least 1, the delay is at least max whenever max is at least min.
            this.attackTime = Mth.m_14143_((1 + f) * (float) (this.attackIntervalMax - this.attackIntervalMin) + (float) this.attackIntervalMin);
        } else {
            // At 26 before zero, replace() can give the owner animation id 2 and the 26-count
            // preparation time, so the animation leads the strike.
            if (this.attackTime == preparationTime()) {
                //出击！
                replace();
            }
            if (this.attackTime < 0) {
                // On the first run -1 becomes -2 here, so the first delay comes from distance over
                // radius and the interval bounds instead of an immediate strike.
                this.attackTime = Mth.m_14107_(Mth.m_14139_((double) Math.sqrt(d0) / (double) this.attackRadius, (double) this.attackIntervalMin, (double) this.attackIntervalMax));
            }
        }
    }

    /**
     * Spawns the beam visual from pos to the target with the given rotations, then damages the
     * target. m_8037_ calls it only when f_46443_ is false and entityActuallyHurt is already set.
     */
    protected void eldSpell(Vec3 pos, float xrot, float yrot) {
        if (target == null) {
            return;
        }
        Level level = mob.m_9236_();
        EldritchBlastVisualEntity eldritchBlast = new EldritchBlastVisualEntity(level, pos, target.m_20182_(), mob);

        eldritchBlast.m_146926_(xrot);
        eldritchBlast.m_146922_(yrot);
        level.m_7967_(eldritchBlast);
        float v = target.m_21223_();
        //base dam
        DamageSources.applyDamage(target, (v * 0.02f) + (mob.m_217043_().m_188501_() * 4.0f) + 8.0f,
                ModDamageSources.causeDeathDsDamage(mob));

        // A second hit through the cached wrapper: 6 plus four times a fresh random float.
        entityActuallyHurt.actuallyHurt(ModDamageSources.causeDeathDsDamage(mob), (mob.m_217043_().m_188501_() * 4.0f) + 6.0f);
        // The Apostle instanceof test runs only when Goety is loaded, so that class is not touched
        // without it.
        boolean goetyLoad = SafeClass.isGoetyLoaded();
        boolean isApostle = false;
        if (goetyLoad) {
            if (target instanceof Apostle) {
                isApostle = true;
            }
        } else {
            isApostle = false;
        }

        if (!isApostle) {
            // Repeats the first hit's formula with its own random draw, so the amount can differ
            // from the damage applied above; skipped for Apostle targets.
            EntityASMUtil.addDelta(target, -(v * 0.02f) - 8.0f - (mob.m_217043_().m_188501_() * 4.0f));
        }
        // Fifty UNSTABLE_ENDER particles at the target's position.
        MagicManager.spawnParticles(level, ParticleHelper.UNSTABLE_ENDER, target.m_20182_().f_82479_, target.m_20182_().f_82480_, target.m_20182_().f_82481_, 50, 0, 0, 0, 0.3, false);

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
        return this.mob;
    }
}
