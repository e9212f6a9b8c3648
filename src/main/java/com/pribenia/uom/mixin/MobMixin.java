/*
 * Wraps Mob.doHurtTarget in two Forge events: a cancellable MobHurtTargetEvent.Pre at entry and a
 * MobHurtTargetEvent.Post at the end of the method.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.event.entity.MobHurtTargetEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin extends LivingEntity {
    public MobMixin(EntityType<? extends LivingEntity> p_21683_, Level p_21684_) {
        super(p_21683_, p_21684_);
    }

    @Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
    private void doHurtTargetPre(Entity target, CallbackInfoReturnable<Boolean> cir) {
        MobHurtTargetEvent.Pre event = new MobHurtTargetEvent.Pre(this, target);
        // post returns true when a listener cancels Pre; setReturnValue then makes the attack
        // report false and skips the vanilla body.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * A TAIL injection is reached only when the method runs to its final return, so no Post event
     * follows a cancelled Pre.
     */
    @Inject(method = "doHurtTarget", at = @At("TAIL"))
    private void doHurtTargetPost(Entity target, CallbackInfoReturnable<Boolean> cir) {
        MinecraftForge.EVENT_BUS.post(new MobHurtTargetEvent.Post(this, target));
    }
}
