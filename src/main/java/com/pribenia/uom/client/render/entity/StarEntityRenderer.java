/*
 * Entity renderer for StarEntity that draws nothing itself; in this document the star's visible
 * quad and trail come from NormalStarCustomRenderer, which reads the entity directly.
 */
package com.pribenia.uom.client.render.entity;

import com.pribenia.uom.common.entity.StarEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class StarEntityRenderer extends EntityRenderer<StarEntity> {
    public StarEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Empty, so nothing is drawn for the display name it receives.
     */
    @Override
    public void m_7649_(StarEntity pEntity, Component pDisplayName, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {

    }

    @Override
    public void m_7392_(StarEntity e, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {

    }

    /**
     * m_7392_ draws nothing, so this class never uses the texture it returns.
     */
    @Override
    public ResourceLocation m_5478_(StarEntity pEntity) {
        return new ResourceLocation("");
    }
}
