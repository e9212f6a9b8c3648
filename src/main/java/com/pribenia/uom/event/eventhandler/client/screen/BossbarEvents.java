package com.pribenia.uom.event.eventhandler.client.screen;

import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Drawing helpers of the mod's bars.
 */
public class BossbarEvents {
    /**
     * Draws the part of a bar lost to the latest hit: the width by height region at u, v of a
     * texWidth by texHeight texture, in white that flickers between full and 60% brightness
     * every two ticks.
     */
    public static void blitHurtBar(PoseStack poseStack, ResourceLocation texture, float x, float y, float u, float v, float width, float height, int texWidth, int texHeight, int tickCount) {
        float brightness = (tickCount / 2) % 2 == 0 ? 1.0F : 0.6F;
        RenderType renderType = MegaRenderType.texturedQuads("fantasy_ending:hurt_bar:", texture, null);
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        VertexConsumer consumer = bufferSource.m_6299_(renderType);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float u0 = u / texWidth;
        float u1 = (u + width) / texWidth;
        float v0 = v / texHeight;
        float v1 = (v + height) / texHeight;
        consumer.m_252986_(matrix, x, y, 0).m_85950_(brightness, brightness, brightness, 1).m_7421_(u0, v0).m_5752_();
        consumer.m_252986_(matrix, x, y + height, 0).m_85950_(brightness, brightness, brightness, 1).m_7421_(u0, v1).m_5752_();
        consumer.m_252986_(matrix, x + width, y + height, 0).m_85950_(brightness, brightness, brightness, 1).m_7421_(u1, v1).m_5752_();
        consumer.m_252986_(matrix, x + width, y, 0).m_85950_(brightness, brightness, brightness, 1).m_7421_(u1, v0).m_5752_();
        bufferSource.m_109912_(renderType);
    }
}
