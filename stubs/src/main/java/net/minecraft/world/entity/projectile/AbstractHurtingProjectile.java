// Stand-in for Minecraft's AbstractHurtingProjectile (not served here): a projectile pushed by a constant power.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_20090_();
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length != 0.0) {
            this.f_36813_ = dx / length * 0.1;
            this.f_36814_ = dy / length * 0.1;
            this.f_36815_ = dz / length * 0.1;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        this.m_5602_(shooter);
        this.m_19915_(shooter.m_146908_(), shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    /** How much of its motion the projectile keeps each tick. */
    public float m_6884_() {
        return 0.95F;
    }

    /**
     * Moves along its motion, hitting the first entity other than its owner, or else the first non-air block on
     * its way, then speeds up by its power.
     */
    @Override
    public void m_8119_() {
        // Minecraft also removes the projectile once its owner is gone, and sets it burning each
        // tick when it should burn.
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            List<Entity> hits = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(0.3 + motion.m_82553_()));
            boolean hitEntity = false;
            for (Entity target : hits) {
                if (target != owner && target.m_6087_() && !target.m_5833_()) {
                    this.m_6532_(new EntityHitResult(target));
                    hitEntity = true;
                    break;
                }
            }
            BlockHitResult block = hitEntity ? null : this.blockOnTheWay(this.m_20182_(), this.m_20182_().m_82549_(motion));
            if (block != null) {
                this.m_6532_(block);
            }
        }
        if (this.m_213877_()) {
            return;
        }
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        // Minecraft keeps 0.8 of the motion in water instead of the value from m_6884_.
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(this.m_6884_()));
    }
}
