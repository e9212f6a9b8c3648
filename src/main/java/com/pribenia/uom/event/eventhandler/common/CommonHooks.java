package com.pribenia.uom.event.eventhandler.common;

import com.pribenia.uom.event.projectile.ArrowHitEvent;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;

/**
 * Hooks called from ProjectileMixin (on AbstractArrow's onHitEntity and onHitBlock).
 */
public class CommonHooks {
    /**
     * Posts ArrowHitEvent.Pre before an entity or block hit is handled. True (the event was
     * cancelled) skips the vanilla handling.
     */
    public static boolean onProjectileHitBefore(Projectile projectile, HitResult hitResult) {
        return MinecraftForge.EVENT_BUS.post(new ArrowHitEvent.Pre(projectile, hitResult));
    }

    /**
     * Called just before the arrow hurts the entity it hit, with the damage it is about to deal.
     * True would skip the hurt call; no handler asks for that, so the hurt always happens.
     */
    public static boolean onProjectileHitDamage(Projectile projectile, EntityHitResult hitResult, int damage, DamageSource damageSource) {
        return false;
    }

    /**
     * Posts ArrowHitEvent.Post after a hit was handled. Block hits pass 0 damage and a null source.
     */
    public static void onProjectileHitAfter(Projectile projectile, HitResult hitResult, float damage, @Nullable DamageSource damageSource) {
        MinecraftForge.EVENT_BUS.post(new ArrowHitEvent.Post(projectile, hitResult, damage, damageSource));
    }
}
