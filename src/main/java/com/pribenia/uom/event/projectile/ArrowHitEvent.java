package com.pribenia.uom.event.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted by CommonHooks when an arrow hits an entity or a block: Pre before the hit is handled,
 * Post after it, with the damage dealt.
 */
public class ArrowHitEvent extends Event {
    private final Projectile projectile;
    private final HitResult rayTraceResult;

    public ArrowHitEvent(Projectile projectile, HitResult rayTraceResult) {
        this.projectile = projectile;
        this.rayTraceResult = rayTraceResult;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    /**
     * An EntityHitResult or a BlockHitResult.
     */
    public HitResult getRayTraceResult() {
        return rayTraceResult;
    }

    /**
     * Cancelling skips the vanilla hit handling.
     */
    @Cancelable
    public static class Pre extends ArrowHitEvent {
        public Pre(Projectile projectile, HitResult rayTraceResult) {
            super(projectile, rayTraceResult);
        }
    }

    public static class Post extends ArrowHitEvent {
        private final float damage;
        @Nullable
        private final DamageSource damageSource;

        /**
         * A block hit carries 0 damage and a null source.
         */
        public Post(Projectile projectile, HitResult rayTraceResult, float damage, @Nullable DamageSource damageSource) {
            super(projectile, rayTraceResult);
            this.damage = damage;
            this.damageSource = damageSource;
        }

        public float getDamage() {
            return damage;
        }

        @Nullable
        public DamageSource getDamageSource() {
            return damageSource;
        }
    }
}
