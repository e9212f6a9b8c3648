/*
 * Gives static access to ForgeHooks' private FORGE_ATTRIBUTES map; remap is off because ForgeHooks
 * names are not remapped.
 */
package com.pribenia.uom.mixin;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ForgeHooks.class, remap = false)
public interface ForgeHooksAccessor {
    /**
     * Mixin replaces this body at runtime; the throw exists only so the interface compiles.
     */
    @Accessor("FORGE_ATTRIBUTES") static Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES() { throw new AssertionError(); }
}
