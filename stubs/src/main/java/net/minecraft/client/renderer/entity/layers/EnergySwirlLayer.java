// Stand-in for Minecraft's EnergySwirlLayer (not served here): only what this mod calls; nothing is drawn.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EnergySwirlLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public EnergySwirlLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    /**
     * Empty here, unlike Minecraft, which draws the swirl on a powered entity with the three
     * methods below.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /** xOffset */
    protected abstract float m_7631_(float tickCount);

    /** getTextureLocation */
    protected abstract ResourceLocation m_7029_();

    /** model */
    protected abstract EntityModel<T> m_7193_();
}
