// Stand-in for Minecraft's Projectile (not served here): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        // Minecraft looks the owner up by UUID only on the server, so the client gets null; this
        // stub searches the level's entities around the projectile on either side.
        if (this.ownerUUID != null) {
            this.cachedOwner = this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82400_(1.0E4), e -> this.ownerUUID.equals(e.m_20148_()))
                    .stream().findFirst().orElse(null);
            return this.cachedOwner;
        }
        return null;
    }

    /** The entity credited with effects this projectile applies: its owner, or itself. */
    public Entity m_150173_() {
        Entity owner = this.m_19749_();
        return owner != null ? owner : this;
    }

    /**
     * Minecraft saves the owner's UUID and flags here; this stub saves nothing, so the owner is
     * lost on reload.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /**
     * Reads nothing back, unlike Minecraft, which restores the owner.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /** Sets the motion along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy),
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy),
                this.f_19796_.m_216328_(0.0, 0.0172275 * inaccuracy)).m_82490_(velocity);
        this.m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        this.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * 180.0 / Math.PI));
        this.m_146926_((float) (Math.atan2(dir.f_82480_, horizontal) * 180.0 / Math.PI));
    }

    /** Shoots in the direction given by the rotations, adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180F;
        float x = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float y = -(float) Math.sin((xRot + roll) * rad);
        float z = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        this.shoot(x, y, z, velocity, inaccuracy);
        Vec3 motion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(motion.f_82479_, shooter.m_20096_() ? 0.0 : motion.f_82480_, motion.f_82481_));
    }

    /** The first non-air block met going from start to end (looked at every tenth of a block), hit on the face it was entered by. */
    protected BlockHitResult blockOnTheWay(Vec3 start, Vec3 end) {
        int steps = (int) Math.ceil(end.m_82554_(start) * 10.0);
        BlockPos last = BlockPos.m_274561_(start.f_82479_, start.f_82480_, start.f_82481_);
        for (int k = 0; k <= steps; k++) {
            Vec3 at = steps == 0 ? start : start.m_82549_(end.m_82546_(start).m_82490_((double) k / steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!this.m_9236_().m_8055_(pos).m_60795_()) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) {
                    if (pos.m_121945_(d).equals(last)) {
                        face = d;
                    }
                }
                return new BlockHitResult(at, face, pos, pos.equals(last));
            }
            last = pos;
        }
        return null;
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            this.m_5790_(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            this.onHitBlock(blockHit);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Minecraft lets the hit block react here; this stub does nothing.
     */
    protected void onHitBlock(BlockHitResult result) {
    }
}
