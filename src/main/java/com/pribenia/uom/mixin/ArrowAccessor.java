/*
 * Reads the private effects set of an Arrow; the accessor returns the field itself.
 */
package com.pribenia.uom.mixin;

import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.projectile.Arrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Arrow.class)
public interface ArrowAccessor {
    @Accessor("effects")
    Set<MobEffectInstance> effects();
}
