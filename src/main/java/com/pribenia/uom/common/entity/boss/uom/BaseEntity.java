package com.pribenia.uom.common.entity.boss.uom;

import com.pribenia.uom.common.entity.goals.LongLookAtPlayerGoal;
import com.pribenia.uom.util.other.MathUtils;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * Base of the mod's bosses: a boss bar shown to the players that see the boss, a second goal
 * selector for attack goals that is ticked with the server AI, two side heads that turn toward
 * what the boss looks at, and the synced id of the entity it looks at (-1 for none).
 */
public abstract class BaseEntity extends Monster implements GeoEntity {
    private static final EntityDataAccessor<Integer> LOOK_AT = SynchedEntityData.m_135353_(BaseEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Set by the subclass; the players that start or stop seeing the boss are added to or
     * removed from it.
     */
    @Nullable
    protected ServerBossEvent bossEvent;
    /**
     * Attack goals, run apart from the normal goals. It is made in m_8099_, which runs inside the
     * Mob constructor (server only), so it has no initializer here.
     */
    protected GoalSelector attackSelector;
    // Pitch and yaw of the two side heads, this tick and last tick, in degrees.
    private final float[] xRotHeads = new float[2];
    private final float[] yRotHeads = new float[2];
    private final float[] xRotOHeads = new float[2];
    private final float[] yRotOHeads = new float[2];

    protected BaseEntity(EntityType<? extends BaseEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LOOK_AT, -1);
    }

    @Override
    protected void m_8099_() {
        this.attackSelector = new GoalSelector(this.m_9236_().m_46658_());
        this.f_21345_.m_25352_(6, new LongLookAtPlayerGoal(this, Player.class, 32.0F));
    }

    /**
     * The attack goals are ticked after the normal server AI step.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.attackSelector.m_25373_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.updateHeadRotations();
    }

    /**
     * Each side head turns toward the looked-at entity (at most 40 degrees of pitch and 10 of yaw
     * per tick), or back along the body when there is none.
     */
    private void updateHeadRotations() {
        Entity lookAt = this.m_9236_().m_6815_(this.getLookAt());
        for (int i = 0; i < 2; i++) {
            this.xRotOHeads[i] = this.xRotHeads[i];
            this.yRotOHeads[i] = this.yRotHeads[i];
            if (lookAt != null && lookAt.m_6084_()) {
                double dx = lookAt.m_20185_() - this.getHeadX(i + 1);
                double dy = lookAt.m_20188_() - this.getHeadY(i + 1);
                double dz = lookAt.m_20189_() - this.getHeadZ(i + 1);
                double horizontal = Math.sqrt(dx * dx + dz * dz);
                float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
                this.xRotHeads[i] = approach(this.xRotHeads[i], pitch, 40.0F);
                this.yRotHeads[i] = approach(this.yRotHeads[i], yaw, 10.0F);
            } else {
                this.yRotHeads[i] = approach(this.yRotHeads[i], this.f_20883_, 10.0F);
            }
        }
    }

    private static float approach(float from, float to, float maxStep) {
        // The turn is taken the short way round, wrapped into -180..180.
        float delta = (to - from) % 360.0F;
        if (delta >= 180.0F) delta -= 360.0F;
        if (delta < -180.0F) delta += 360.0F;
        return from + Mth.m_14036_(delta, -maxStep, maxStep);
    }

    /**
     * Head 0 is the main head at the eyes; heads 1 and 2 sit 0.8 to the right and left of the
     * body, a little lower.
     */
    public double getHeadX(int head) {
        if (head <= 0) {
            return this.m_20185_();
        }
        float angle = (this.f_20883_ + 180.0F * (head - 1)) * ((float) Math.PI / 180.0F);
        return this.m_20185_() + MathUtils.cos(angle) * 0.8;
    }

    public double getHeadY(int head) {
        return head <= 0 ? this.m_20188_() : this.m_20188_() - 0.3;
    }

    public double getHeadZ(int head) {
        if (head <= 0) {
            return this.m_20189_();
        }
        float angle = (this.f_20883_ + 180.0F * (head - 1)) * ((float) Math.PI / 180.0F);
        return this.m_20189_() + MathUtils.sin(angle) * 0.8;
    }

    /**
     * Side head 0 or 1.
     */
    public float getHeadXRot(int head) {
        return this.xRotHeads[head];
    }

    public float getHeadYRot(int head) {
        return this.yRotHeads[head];
    }

    public float getHeadXRotO(int head) {
        return this.xRotOHeads[head];
    }

    public float getHeadYRotO(int head) {
        return this.yRotOHeads[head];
    }

    public int getLookAt() {
        return this.f_19804_.m_135370_(LOOK_AT);
    }

    public void setLookAt(int entityId) {
        this.f_19804_.m_135381_(LOOK_AT, entityId);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        if (this.bossEvent != null) {
            this.bossEvent.m_6543_(player);
        }
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (this.bossEvent != null) {
            this.bossEvent.m_6539_(player);
        }
    }
}
