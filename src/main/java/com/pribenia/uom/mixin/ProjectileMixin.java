/*
 * Routes AbstractArrow hits through CommonHooks: before, at the damage call and after for entity
 * hits, and before and after for block hits. The before and damage hooks cancel the vanilla method
 * by returning true.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.event.eventhandler.common.CommonHooks;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(AbstractArrow.class)
public abstract class ProjectileMixin extends Projectile {

    protected ProjectileMixin(EntityType<? extends Projectile> p_37248_, Level p_37249_) {
        super(p_37248_, p_37249_);
    }

    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void onHitEntity_before(EntityHitResult entityHitResult, CallbackInfo ci) {
        if (CommonHooks.onProjectileHitBefore(this, entityHitResult)) {
            ci.cancel();
        }
    }

    /**
     * CAPTURE_FAILHARD makes the mixin fail to apply if onHitEntity's locals do not match these
     * parameters, instead of passing wrong values; only i and damageSource are forwarded.
     */
    @Inject(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            locals = LocalCapture.CAPTURE_FAILHARD, cancellable = true)
    private void onHitEntity_damage(EntityHitResult p_37626_, CallbackInfo ci,
                                    Entity entity, float v, int i, Entity entity2, DamageSource damageSource, boolean b, int j) {
        if (CommonHooks.onProjectileHitDamage(this, p_37626_, i, damageSource)) {
            ci.cancel();
        }
    }

    /**
     * Reached only if neither earlier injection cancelled the method.
     */
    @Inject(method = "onHitEntity", at = @At("TAIL"), locals = LocalCapture.CAPTURE_FAILHARD)
    private void onHitEntity_after(EntityHitResult entityHitResult, CallbackInfo ci, Entity entity, float v, int i, Entity entity2, DamageSource damageSource, boolean b, int j) {
        CommonHooks.onProjectileHitAfter(this, entityHitResult, i, damageSource);
    }

    @Inject(method = "onHitBlock", at = @At("HEAD"), cancellable = true)
    private void onHitEntity_before(BlockHitResult blockHitResult, CallbackInfo ci) {
        if (CommonHooks.onProjectileHitBefore(this, blockHitResult)) {
            ci.cancel();
        }
    }

    @Inject(method = "onHitBlock", at = @At("TAIL"))
    private void onHitEntity_after(BlockHitResult blockHitResult, CallbackInfo ci) {
        // Block hits pass 0.0f and a null DamageSource, so onProjectileHitAfter must accept a null
        // source.
        CommonHooks.onProjectileHitAfter(this, blockHitResult, 0.0f, null);
    }
}
