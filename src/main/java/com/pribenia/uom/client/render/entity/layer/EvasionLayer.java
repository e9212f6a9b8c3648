/*
 * Draws an extra, half-tinted copy of an entity's model over it while EntityDataInjector reports a
 * positive evasion time. It uses the time-stop texture from UomLayer with scrolling texture
 * offsets. The model is fetched once from the parent renderer at construction and posed from the
 * render arguments on each frame. It is then drawn at a 1.12 factor with alpha 0.75. The first
 * texture offset comes from xOffset and the second from the tick count times 0.01.
 */
package com.pribenia.uom.client.render.entity.layer;

import com.pribenia.uom.util.entity.EntityDataInjector;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class EvasionLayer extends RenderLayer<LivingEntity, EntityModel<LivingEntity>> {
    private final EntityModel<LivingEntity> model;

    public EvasionLayer(RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> renderer) {
        super(renderer);
        // The model is fetched once here, and every render call reuses this reference.
        this.model = renderer.m_7200_();
    }

    public static ResourceLocation getEvasionTexture() {
        return UomLayer.TIME_STOP_LOCATION;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int pPackedLight, LivingEntity entity, float yRot, float xRot, float pPartialTick, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks) {
        if (EntityDataInjector.getEvasionTime(entity) > 0) {
            // Tick count plus partial tick gives a time that moves smoothly between ticks. Both
            // texture offsets derive from it and are wrapped with % 1.0F. Java's % keeps the sign,
            // so a negative offset such as -1.25 wraps to -0.25, not 0.75.
            float time = entity.f_19797_ + pPartialTick;
            EntityModel<LivingEntity> entityModel = this.model;
            entityModel.m_6839_(entity, yRot, xRot, pPartialTick);
            this.m_117386_().m_102624_(entityModel);
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110436_(getEvasionTexture(), this.xOffset(time) % 1.0F, time * 0.01F % 1.0F));
            entityModel.m_6973_(entity, yRot, xRot, pLimbSwing, pLimbSwingAmount, pAgeInTicks);
            poseStack.m_85836_();
            // The 1.12 factor is issued after m_85836_ and before m_85849_, so it brackets only
            // this layer's draw call.
            poseStack.m_85841_(1.12F, 1.12F, 1.12F);
            // Each colour channel is halved and alpha is 0.75, so the copy is darker and partly
            // see-through.
            entityModel.m_7695_(poseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 0.75f);
            poseStack.m_85849_();
        }
    }

    /**
     * Multiplies the time by 0.02 before MathUtils.cos and scales the result by 3, so callers wrap
     * it with % 1.0F before using it as an offset.
     */
    protected float xOffset(float pTickCount) {
        return MathUtils.cos(pTickCount * 0.02F) * 3.0F;
    }
}
