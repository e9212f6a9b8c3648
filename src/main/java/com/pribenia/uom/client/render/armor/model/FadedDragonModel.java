/*
 * Supplies the GeckoLib model for FadedDragonItem armor, with its assets located from the given
 * subpath by DefaultedItemGeoModel. On each animation pass it asks the animation processor for
 * four wing bones, by name, on both sides.
 */
package com.pribenia.uom.client.render.armor.model;

import com.pribenia.uom.common.items.armor.FadedDragonItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class FadedDragonModel extends DefaultedItemGeoModel<FadedDragonItem> {
    public FadedDragonModel(ResourceLocation assetSubpath) {
        super(assetSubpath);
    }

    /**
     * Runs during animation processing, so the bones with these names are looked up from the
     * processor's current skeleton each frame.
     */
    @Override
    public void setCustomAnimations(FadedDragonItem animatable, long instanceId, AnimationState<FadedDragonItem> animationState) {
        this.getAnimationProcessor().getBone("wing1");
        this.getAnimationProcessor().getBone("wingtip1");
        this.getAnimationProcessor().getBone("wing");
        this.getAnimationProcessor().getBone("wingtip");
    }
}
