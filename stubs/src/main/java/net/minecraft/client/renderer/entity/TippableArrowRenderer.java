// Stand-in for Minecraft's TippableArrowRenderer (not served here): only what this mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

public class TippableArrowRenderer extends ArrowRenderer<Arrow> {
    private static final ResourceLocation ARROW_LOCATION = new ResourceLocation("textures/entity/projectiles/arrow.png");

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** getTextureLocation */
    @Override
    public ResourceLocation m_5478_(Arrow entity) {
        return ARROW_LOCATION;
    }
}
