/*
 * Renders the puro mask helmet through GeckoLib. One resource id in the mod's namespace is handed
 * to a defaulted item model, which resolves the model, animation and texture from it.
 */
package com.pribenia.uom.client.render.armor;

import com.pribenia.uom.common.items.armor.PuroMaskArmorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * The GeckoLib renderer of the puro mask helmet: geo/item/puro_mask.geo.json,
 * animations/item/puro_mask.animation.json and textures/item/puro_mask.png.
 */
public class PuroMaskArmorRenderer extends GeoArmorRenderer<PuroMaskArmorItem> {
    public PuroMaskArmorRenderer() {
        super(new DefaultedItemGeoModel<>(new ResourceLocation("fantasy_ending", "puro_mask")));
    }
}
