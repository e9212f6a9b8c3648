/*
 * Armour item that GeckoLib animates: the cache built with the item is handed back through
 * getAnimatableInstanceCache, and the one controller registered here loops the default idle
 * animation.
 */
package com.pribenia.uom.common.items.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DefaultAnimations;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Winged armour piece animated through GeckoLib (model: FadedDragonModel, wings "wing", "wingtip",
 * "wing1", "wingtip1"). The wings play their idle animation all the time.
 */
public class FadedDragonItem extends ArmorItem implements GeoItem {
    /**
     * Held on the item rather than on a stack, so stacks of this item share this one cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FadedDragonItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 ticks starts the animation with no blend, and the handler always
        // returns CONTINUE, so the controller never stops.
        controllers.add(new AnimationController<>(this, 0, animationState -> {
            animationState.setAnimation(DefaultAnimations.IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
