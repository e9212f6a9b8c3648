// Stand-in for Minecraft's AbstractArrow (not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_;
    public AbstractArrow.Pickup f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private int knockback;
    private boolean critArrow;
    private byte pierceLevel;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }
    }

    @Override
    protected void m_8097_() {
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public double m_36789_() {
        return this.baseDamage;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    public void m_36762_(boolean crit) {
        this.critArrow = crit;
    }

    public void m_36767_(byte pierceLevel) {
        this.pierceLevel = pierceLevel;
    }

    public byte m_36796_() {
        return this.pierceLevel;
    }

    /**
     * Flies along its motion (as it is after any hit) with gravity and drag, hitting the first entity other than
     * its owner in the way, or else the first non-air block on its way, where it stops.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36703_) {
            if (++this.life >= 1200) {
                this.m_146870_();
            }
            return;
        }
        Vec3 motion = this.m_20184_();
        Vec3 start = this.m_20182_();
        Vec3 end = start.m_82549_(motion);
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            List<Entity> hits = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.0 + motion.m_82553_()));
            boolean hitEntity = false;
            for (Entity target : hits) {
                if (target != owner && target.m_6087_() && !target.m_5833_()) {
                    this.m_6532_(new EntityHitResult(target));
                    hitEntity = true;
                    break;
                }
            }
            BlockHitResult block = hitEntity ? null : this.blockOnTheWay(start, end);
            if (block != null) {
                this.m_6034_(block.m_82450_().f_82479_, block.m_82450_().f_82480_, block.m_82450_().f_82481_);
                this.m_6532_(block);
                return;
            }
        }
        if (this.m_213877_()) {
            return;
        }
        // the motion is read again: the hit may have changed it
        motion = this.m_20184_();
        end = start.m_82549_(motion);
        this.m_6034_(end.f_82479_, end.f_82480_, end.f_82481_);
        // Minecraft keeps 0.6 of the motion instead of 0.99 while the arrow is in water.
        this.m_20256_(motion.m_82490_(0.99).m_82520_(0.0, -0.05, 0.0));
        if (this.m_20186_() < -128.0 || ++this.life >= 1200) {
            this.m_146870_();
        }
    }

    /**
     * The damage is the speed times the base damage, rounded up. A burning arrow sets the target on
     * fire. A refused hit turns the arrow back.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        float v = (float) this.m_20184_().m_82553_();
        // Minecraft caps this damage, and the damage after the critical bonus, at
        // Integer.MAX_VALUE.
        int i = (int) Math.ceil(Math.max((double) v * this.baseDamage, 0.0));
        Entity entity2 = this.m_19749_();
        DamageSource damageSource = this.m_269291_().m_269299_(this, entity2 == null ? this : entity2);
        boolean b = this.isOnFire();
        int j = entity.getRemainingFireTicks();
        if (this.critArrow) {
            i = i + this.f_19796_.m_188503_(i / 2 + 2);
        }
        if (b) {
            entity.m_20254_(5);
        }
        if (entity.m_6469_(damageSource, (float) i)) {
            if (entity instanceof LivingEntity) {
                LivingEntity living = (LivingEntity) entity;
                if (this.knockback > 0) {
                    Vec3 push = this.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_((double) this.knockback * 0.6);
                    living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
                this.doPostHurtEffects(living);
            }
            // Minecraft skips entities the arrow has already pierced and removes it after pierce
            // level plus one hits; here a piercing arrow is never removed by a hit.
            if (this.pierceLevel <= 0) {
                this.m_146870_();
            }
        } else {
            // Minecraft also removes a turned-back arrow that has almost stopped, dropping its
            // item when pickup is allowed.
            entity.m_7311_(j);
            this.m_20256_(this.m_20184_().m_82490_(-0.1));
            this.m_146922_(this.m_146908_() + 180.0F);
        }
    }

    /** The arrow sticks where it hit. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        this.f_36703_ = true;
        this.m_20256_(new Vec3(0.0, 0.0, 0.0));
        this.m_36762_(false);
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;
    }
}
