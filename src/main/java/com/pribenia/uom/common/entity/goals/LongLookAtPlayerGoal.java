/*
 * Look goal for a BaseEntity that now and then picks the nearest entity of lookAtType, turns
 * toward it for a randomized number of ticks and publishes that entity's id through setLookAt.
 * canUse rolls the start chance and finds the entity, start picks the duration, tick aims and
 * counts down, and stop clears the id with -1. When the entity being watched is a player, the goal
 * sends that player a chat line part way through.
 */
package com.pribenia.uom.common.entity.goals;

import com.pribenia.uom.common.entity.boss.uom.BaseEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public class LongLookAtPlayerGoal extends Goal {
    /**
     * Chance per canUse check that the goal starts; 0.02 means about one start per 50 checks.
     */
    public static final float DEFAULT_PROBABILITY = 0.02F;
    protected final BaseEntity baseEntity;
    protected final float lookDistance;
    protected final float probability;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final TargetingConditions lookAtContext;
    private final boolean onlyHorizontal;
    /**
     * Total duration chosen in start; lookTime counts down from this value.
     */
    public int max;
    @Nullable
    protected Entity lookAt;
    private int lookTime;

    public LongLookAtPlayerGoal(BaseEntity mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, DEFAULT_PROBABILITY);
    }

    public LongLookAtPlayerGoal(
        BaseEntity mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability
    ) {
        this(mob, lookAtType, lookDistance, probability, false);
    }

    public LongLookAtPlayerGoal(
        BaseEntity mob,
        Class<? extends LivingEntity> lookAtType,
        float lookDistance,
        float probability,
        boolean onlyHorizontal
    ) {
        this.baseEntity = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = probability;
        this.onlyHorizontal = onlyHorizontal;
        this.m_7021_(EnumSet.of(Flag.LOOK));
        // Player lookups add the EntitySelector predicate built from the mob on top of the
        // lookDistance range.
        if (lookAtType == Player.class) {
            this.lookAtContext = TargetingConditions.m_148353_().m_26883_(lookDistance).m_26888_(entity -> EntitySelector.m_20431_(mob).test(entity));
        } else {
            this.lookAtContext = TargetingConditions.m_148353_().m_26883_(lookDistance);
        }
    }

    @Override
    public boolean m_8036_() {
        // Returns false unless a random float in [0, 1) falls below probability.
        if (this.baseEntity.m_217043_().m_188501_() >= this.probability) {
            return false;
        } else {
            if (this.baseEntity.m_5448_() != null) {
                this.lookAt = this.baseEntity.m_5448_();
            }

            if (this.lookAtType == Player.class) {
                // Both branches overwrite lookAt, so the result is the nearest match measured from
                // the mob's eye position.
                this.lookAt = this.baseEntity.m_9236_().m_45949_(
                    this.lookAtContext, this.baseEntity, this.baseEntity.m_20185_(), this.baseEntity.m_20188_(), this.baseEntity.m_20189_()
                );
            } else {
                // Candidates come from the mob's bounding box grown by lookDistance horizontally
                // and by 3 blocks vertically.
                this.lookAt = this.baseEntity
                    .m_9236_()
                    .m_45982_(
                        this.baseEntity
                            .m_9236_()
                            .m_6443_(
                                this.lookAtType,
                                this.baseEntity.m_20191_().m_82377_((double)this.lookDistance, 3.0, (double)this.lookDistance),
                                p_148124_ -> true
                            ),
                        this.lookAtContext,
                        this.baseEntity,
                        this.baseEntity.m_20185_(),
                        this.baseEntity.m_20188_(),
                        this.baseEntity.m_20189_()
                    );
            }

            return this.lookAt != null;
        }
    }

    @Override
    public boolean m_8045_() {
        if (this.lookAt != null && this.lookAt.m_6084_()) {
            // Continues only while the entity is alive, within lookDistance (compared as squares)
            // and lookTime is positive.
            return this.baseEntity.m_20280_(this.lookAt) > (double)(this.lookDistance * this.lookDistance) ? false : this.lookTime > 0;
        } else {
            return false;
        }
    }

    @Override
    public void m_8056_() {
        int out = 0;
        if (this.lookAt instanceof Player) {
            out += 90;
            if (((Player)this.lookAt).m_7500_()) {
                out += 35;
            }
        }
        // Example: a survival player with a random roll of 10 gets 90 + 40 + 10 = 140 ticks, and a
        // creative player gets 35 more; non-players get 40 to 79 ticks.
        this.max = out + 40 + this.baseEntity.m_217043_().m_188503_(40);
        this.lookTime = this.max;
    }

    @Override
    public void m_8041_() {
        this.lookAt = null;
        // -1 replaces the id that tick publishes, marking that no entity is being looked at.
        this.baseEntity.setLookAt(-1);
    }

    @Override
    public void m_8037_() {
        if (this.lookAt != null && this.lookAt.m_6084_()) {
            // onlyHorizontal keeps the aim at the mob's own eye height, so it turns without
            // pitching.
            double eyeY = this.onlyHorizontal ? this.baseEntity.m_20188_() : this.lookAt.m_20188_();
            this.baseEntity.m_21563_().m_24946_(this.lookAt.m_20185_(), eyeY, this.lookAt.m_20189_());
            this.baseEntity.setLookAt(this.lookAt.m_19879_());
            this.lookTime--;
            // Fires once per look, when the countdown hits 100. Looks at players start at 130 or
            // more, so with 140 ticks the line is sent 40 ticks in, if the goal is still running.
            if (this.lookTime == 100 && this.lookAtType == Player.class) {
                if (this.lookAt instanceof Player player) {
                    // The message is the entity's display name in angle brackets followed by one
                    // of the say_ translations, chosen with the player's random source.
                    MutableComponent component = Component.m_237113_("<" + this.baseEntity.m_5446_().getString() + "> ");
                    int index = player.m_217043_().m_216339_(0, 3);
                    component.m_7220_(Component.m_237115_("entity.fantasy_ending.ultimate_order_manager.say_" + index));
                    player.m_213846_(component);
                }
            }
        }
    }

    @Nullable
    public Entity getLookAt() {
        return this.lookAt;
    }

    public int getLookTime() {
        return this.lookTime;
    }
}
