package com.pribenia.uom.client.render.entity;

import com.pribenia.uom.common.entity.falling.UomFallingBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the entity's block as a whole block, with its lower north-west corner at the entity
 * position minus half a block on x and z, so the block is centred on the entity.
 */
public class UomFallingBlockRenderer extends EntityRenderer<UomFallingBlockEntity> {
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");

    public UomFallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(UomFallingBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState blockState = entity.getBlockState();
        if (blockState != null) {
            poseStack.m_85836_();
            poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
            Minecraft.m_91087_().m_91289_().m_110912_(blockState, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(UomFallingBlockEntity entity) {
        return BLOCK_ATLAS;
    }
}
