/*
 * Registers a renderer for StarEntity that draws nothing. Both the name-tag hook and the main
 * render hook are empty, so the entity gives no geometry or label through this class.
 */
package com.pribenia.uom.render.entity;

import com.pribenia.uom.entity.StarEntity;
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

    @Override
    public void m_7649_(StarEntity star, Component name, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    @Override
    public void m_7392_(StarEntity star, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    /**
     * The base class requires a texture lookup. The empty render methods never bind what it
     * returns.
     */
    @Override
    public ResourceLocation m_5478_(StarEntity star) {
        return new ResourceLocation("");
    }

}
