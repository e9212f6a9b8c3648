/*
 * Reads an Entity's private position field directly through a mixin accessor.
 */
package com.pribenia.uom.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityAccessor {
    @Accessor("position")
    Vec3 position();
}
