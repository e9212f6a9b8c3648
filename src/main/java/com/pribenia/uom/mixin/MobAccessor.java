/*
 * Empty mixin interface on Mob that declares no accessors or invokers.
 */
package com.pribenia.uom.mixin;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Mob.class)
public interface MobAccessor {
}
