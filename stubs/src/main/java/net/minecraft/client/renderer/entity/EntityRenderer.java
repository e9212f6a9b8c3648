// Stand-in for Minecraft's EntityRenderer (not served here): only what this mod calls; nothing is drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.font = context.font();
    }

    /** getFont */
    public Font m_114481_() {
        return font;
    }

    /** shouldShowName */
    protected boolean m_6512_(T entity) {
        // Always false, unlike Minecraft, which checks the entity's custom name.
        return false;
    }

    /** render */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** getPackedLightCoords: no light here */
    public int m_114505_(T entity, float partialTick) {
        // Always 0; Minecraft packs the light at the entity's position.
        return 0;
    }

    /** renderNameTag */
    protected void m_7649_(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
