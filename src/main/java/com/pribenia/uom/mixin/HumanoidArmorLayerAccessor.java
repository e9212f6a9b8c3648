/*
 * Gives static access to HumanoidArmorLayer's private ARMOR_LOCATION_CACHE map, keyed by string.
 */
package com.pribenia.uom.mixin;

import java.util.Map;

import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(HumanoidArmorLayer.class)
public interface HumanoidArmorLayerAccessor {
    /**
     * The null body is replaced by Mixin and is not what callers receive.
     */
    @Accessor("ARMOR_LOCATION_CACHE") static Map<String, ResourceLocation> ARMOR_LOCATION_CACHE() { return null; }
}
