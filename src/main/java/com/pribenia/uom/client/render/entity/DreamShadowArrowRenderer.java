/*
 * Renders Arrow entities with the tippable arrow renderer, but always with one fixed dream shadow
 * arrow texture.
 */
package com.pribenia.uom.client.render.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DreamShadowArrowRenderer extends TippableArrowRenderer {
    public static final ResourceLocation DREAM_SHADOW_ARROW_TEXTURE = new ResourceLocation("fantasy_ending", "textures/entity/projectiles/dream_shadow_arrow.png");

    public DreamShadowArrowRenderer(EntityRendererProvider.Context p_174420_) {
        super(p_174420_);
    }

    /**
     * The arrow passed in is ignored, so every arrow using this renderer gets the same texture,
     * tipped or not.
     */
    @Override
    public ResourceLocation m_5478_(Arrow pEntity) {
        return DREAM_SHADOW_ARROW_TEXTURE;
    }
}
