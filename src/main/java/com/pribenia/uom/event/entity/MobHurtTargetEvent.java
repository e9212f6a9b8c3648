package com.pribenia.uom.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted by MobMixin around a mob's melee hit (Mob.doHurtTarget): Pre before it, Post after it.
 */
public class MobHurtTargetEvent extends Event {
    private final LivingEntity mob;
    private final Entity target;

    public MobHurtTargetEvent(LivingEntity mob, Entity target) {
        this.mob = mob;
        this.target = target;
    }

    public LivingEntity getEntity() {
        return mob;
    }

    public Entity getTarget() {
        return target;
    }

    /**
     * Cancelling makes doHurtTarget return false without hitting, and no Post is posted.
     */
    @Cancelable
    public static class Pre extends MobHurtTargetEvent {
        public Pre(LivingEntity mob, Entity target) {
            super(mob, target);
        }
    }

    public static class Post extends MobHurtTargetEvent {
        public Post(LivingEntity mob, Entity target) {
            super(mob, target);
        }
    }
}
