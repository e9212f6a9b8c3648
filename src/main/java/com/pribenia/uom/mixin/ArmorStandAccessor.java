/*
 * Lets other code call two private ArmorStand methods, breaking with a damage source and showing
 * breaking particles.
 */
package com.pribenia.uom.mixin;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ArmorStand.class)
public interface ArmorStandAccessor {
    @Invoker
    void callBrokenByAnything(DamageSource damageSource);

    @Invoker
    void callShowBreakingParticles();
}
