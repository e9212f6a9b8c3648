/*
 * Animates the uom_chan_gun item model with the same ring logic as the entity model, but its spin
 * time comes from the animation state's tick. It also points the item at the entity texture so
 * both share one image.
 */
package com.pribenia.uom.client.render.item;

import com.pribenia.uom.Config;
import com.pribenia.uom.common.items.combat.UomChanGunItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

public class UomChanGunModel extends DefaultedItemGeoModel<UomChanGunItem> {
    public UomChanGunModel() {
        super(new ResourceLocation("fantasy_ending", "uom_chan_gun"));
    }

    @Override
    public ResourceLocation buildFormattedTexturePath(ResourceLocation path) {
        String namespace = path.m_135827_();
        return new ResourceLocation(namespace, "textures/entity/uom_chan.png");
    }

    @Override
    public void setCustomAnimations(UomChanGunItem animatable, long instanceId, AnimationState<UomChanGunItem> animationState) {
        // The item has no entity to ask for a time-stop-aware count, so the animation tick drives
        // the spin.
        float partialTicks = (float) animationState.animationTick;
        CoreGeoBone RING_0 = getAnimationProcessor().getBone("huan4911");
        CoreGeoBone RING_1 = getAnimationProcessor().getBone("yuan");
        CoreGeoBone RING_2 = getAnimationProcessor().getBone("yuan0");
        // Turning the config flag off hides huan4911, yuan and yuan0 by zero scale and leaves the
        // other rings as they are.
        if (!Config.Client.uom_chan_ring_render) {
            if (RING_0 != null) {
                RING_0.setScaleY(0.0F);
                RING_0.setScaleX(0.0F);
                RING_0.setScaleZ(0.0F);
            }
            if (RING_1 != null) {
                RING_1.setScaleY(0.0F);
                RING_1.setScaleX(0.0F);
                RING_1.setScaleZ(0.0F);
            }
            if (RING_2 != null) {
                RING_2.setScaleY(0.0F);
                RING_2.setScaleX(0.0F);
                RING_2.setScaleZ(0.0F);
            }
        } else {
            //所有的环
            //huan4911没有旋转
            //huan是-y -z
            //huan0是-x +y
            //yuan是+y +z
            //yuan0是-y -z
            CoreGeoBone bone;
            if ((bone = getAnimationProcessor().getBone("huan")) != null) {
                bone.setRotX(0);
                // At 4.5 degrees per tick, 40 ticks give 180 degrees, about 3.1416 radians after
                // the 0.0174532 factor.
                bone.setRotY((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((-partialTicks * 4.5f) * 0.0174532F);
            }
            if ((bone = getAnimationProcessor().getBone("huan0")) != null) {
                bone.setRotX((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotY((partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ(0);
            }
            if ((bone = getAnimationProcessor().getBone("yuan")) != null) {
                bone.setRotX(0);
                bone.setRotY((partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((partialTicks * 4.5f) * 0.0174532F);
            }
            if ((bone = getAnimationProcessor().getBone("yuan0")) != null) {
                bone.setRotX(0);
                bone.setRotY((-partialTicks * 4.5f) * 0.0174532F);
                bone.setRotZ((-partialTicks * 4.5f) * 0.0174532F);
            }
        }
    }
}
