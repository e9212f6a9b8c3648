package com.pribenia.uom.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pribenia.uom.client.music.UomBossMusicHandler;
import com.pribenia.uom.client.render.entity.layer.UomLayer;
import com.pribenia.uom.client.render.entity.model.BaseEntityModel;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The wither-shaped look of the UOM, used when the "chan" mode is off. UomLayer adds the
 * swirling armor and the time-stop aura on top.
 */
public class UomRenderer extends MobRenderer<UomWither, BaseEntityModel<UomWither>> {
    private static final ResourceLocation WITHER_LOCATION = new ResourceLocation("textures/entity/wither/wither.png");

    public UomRenderer(EntityRendererProvider.Context context) {
        super(context, new BaseEntityModel<>(context.m_174027_().m_171103_(ModelLayers.f_171214_)), 1.0F);
        this.m_115326_(new UomLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(UomWither entity) {
        return WITHER_LOCATION;
    }

    @Override
    public void m_7392_(UomWither entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        // Keeps the boss music alive as UomChanRenderer does: the counter becomes min(old + 5, 5)
        // each frame the boss is drawn outside the late final skill.
        if (!(entity.finalSkillComing() && 1840 - entity.getFinallyDeathTime() > 400)) {
            UomBossMusicHandler.tickExist = Math.min(UomBossMusicHandler.tickExist + 5, 5);
        }
    }
}
