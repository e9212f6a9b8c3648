/*
 * Generates setLevel, which lets other code write the amplifier field of any MobEffectInstance.
 */
package com.pribenia.uom.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MobEffectInstance.class)
public interface MobEffectInstanceAccessor {
    @Accessor("amplifier")
    void setLevel(int amplifier);
}
