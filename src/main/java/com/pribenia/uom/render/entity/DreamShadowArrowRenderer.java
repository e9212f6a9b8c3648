/*
 * Draws arrows with the usual tippable-arrow model, but swaps in a fixed dream shadow arrow
 * texture, on the client side only.
 */
package com.pribenia.uom.render.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DreamShadowArrowRenderer extends TippableArrowRenderer {

    public static final ResourceLocation DREAM_SHADOW_ARROW_TEXTURE = new ResourceLocation("fantasy_ending", "textures/entity/projectiles/dream_shadow_arrow.png");

    public DreamShadowArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Every Arrow passed in gets the same texture, whatever its state or potion.
     */
    @Override
    public ResourceLocation m_5478_(Arrow arrow) {
        return DREAM_SHADOW_ARROW_TEXTURE;
    }
}
