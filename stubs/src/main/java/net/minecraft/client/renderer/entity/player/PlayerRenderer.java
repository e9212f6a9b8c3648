// Stand-in for Minecraft's PlayerRenderer (not served here): only what this mod calls; a player skin renderer that keeps its model and layers.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174027_().m_171103_(ModelLayers.f_171162_), slim), 0.5F);
    }

    /** getTextureLocation: no skins here */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer entity) {
        return null;
    }
}
