package com.pribenia.uom.client.render;

import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/**
 * GUI drawing with float positions and sizes. A wrapper shares the pose stack of the graphics it
 * wraps, so pose and m_280168_() are the same stack.
 */
public class MyGuiGraphics extends GuiGraphics {
    public final PoseStack pose;
    public final MultiBufferSource.BufferSource bufferSource;

    public MyGuiGraphics(GuiGraphics graphics) {
        this(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_(), graphics.m_280168_());
    }

    private MyGuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource, PoseStack pose) {
        super(minecraft, bufferSource);
        this.pose = pose;
        this.bufferSource = bufferSource;
    }

    /**
     * New graphics over the game's own buffer source, with a fresh pose stack.
     */
    public static MyGuiGraphics create() {
        return new MyGuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_(), new PoseStack());
    }

    @Override
    public PoseStack m_280168_() {
        return pose;
    }

    /**
     * Blits a width by height region at u, v of a 256 by 256 texture.
     */
    public void blit(ResourceLocation texture, float x, float y, float u, float v, float width, float height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    /**
     * Blits a width by height region at u, v of a texWidth by texHeight texture to x, y.
     */
    public void blit(ResourceLocation texture, float x, float y, float u, float v, float width, float height, int texWidth, int texHeight) {
        RenderType renderType = MegaRenderType.texturedQuads("fantasy_ending:gui_texture:", texture, GameRenderer::m_172817_);
        VertexConsumer consumer = bufferSource.m_6299_(renderType);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        float u0 = u / texWidth;
        float u1 = (u + width) / texWidth;
        float v0 = v / texHeight;
        float v1 = (v + height) / texHeight;
        consumer.m_252986_(matrix, x, y, 0).m_7421_(u0, v0).m_5752_();
        consumer.m_252986_(matrix, x, y + height, 0).m_7421_(u0, v1).m_5752_();
        consumer.m_252986_(matrix, x + width, y + height, 0).m_7421_(u1, v1).m_5752_();
        consumer.m_252986_(matrix, x + width, y, 0).m_7421_(u1, v0).m_5752_();
        bufferSource.m_109912_(renderType);
    }

    /**
     * Draws text centred on x, with an outline in outlineColor around every glyph.
     */
    public void drawCenteredString8x8(Font font, String text, float x, float y, int color, int outlineColor) {
        font.m_168645_(FormattedCharSequence.m_13714_(text, Style.f_131099_), x - font.m_92895_(text) / 2f, y, color, outlineColor, pose.m_85850_().m_252922_(), bufferSource, 0xF000F0);
        bufferSource.m_109911_();
    }

    /**
     * Draws the component centred on x with a drop shadow; its own style colours it where set.
     */
    public void drawCenteredString(Font font, Component text, float x, float y, int color) {
        font.m_272191_(text.m_7532_(), x - font.m_92724_(text.m_7532_()) / 2f, y, color, true, pose.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        bufferSource.m_109911_();
    }
}
