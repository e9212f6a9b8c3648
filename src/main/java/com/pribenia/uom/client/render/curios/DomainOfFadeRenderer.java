/*
 * Draws a curio as a set of floating, spinning shapes around the wearer, all timed from one shared
 * client angle read from TimeContext.Client. Each shape group sits in its own nested pose block
 * inside one outer block, so the translations and rotations of one group never reach the next.
 * Depth testing is switched on before drawing and off at the end. Most draws go to a buffer source
 * taken from the Minecraft instance rather than the multiBufferSource argument, and that buffer
 * source gets its final call only after every group has been drawn.
 */
package com.pribenia.uom.client.render.curios;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.GlowRenderLayer;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector4f;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class DomainOfFadeRenderer implements ICurioRenderer {
    /**
     * Shared by every render call; wraps the rune sphere render type in a glow layer used for the
     * ring around the wearer.
     */
    private static final RenderType ring = new GlowRenderLayer(MegaRenderType.createSphereRenderType2(RendererUtils.runes), null, 1, false);

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack itemStack, SlotContext slotContext, PoseStack poseStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource multiBufferSource, int i, float v, float v1, float v2, float v3, float v4, float v5) {
        poseStack.m_85836_();
        // Every animation speed below scales this one angle, for example degrees 36 gives i1 90
        // and i2 1.8.
        float degrees = TimeContext.Client.getCommonDegrees();
        float i1 = degrees * 2.5F;
        float i2 = degrees / 20F;
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        poseStack.m_85836_();
        poseStack.m_252880_(1.0F, 0.0F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(30));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(i1));
        poseStack.m_252880_(0.0F, 0.0F, 0.01F);
        // Outer triangle with the cosmic end-portal texture, pushed 0.01 forward so it does not
        // share depth with the two outline triangles drawn next.
        RendererUtils.renderRegularPolygon(poseStack, bufferSource, 1, 3, 0.3F, 1024, 1, 1, 1, 1, MegaRenderType.END_PORTAL(RendererUtils.cosmic), 1, true);

        // Undoes the 0.01 offset, so the inner 0.8 and outer 1.2 triangles lie in the original
        // plane behind the textured one.
        poseStack.m_252880_(0.0F, 0.0F, -0.01F);
        RendererUtils.renderRegularPolygon(poseStack, bufferSource, 0.8F, 3, 0.22F, 1024, 1, 1, 1, 1, true);
        RendererUtils.renderRegularPolygon(poseStack, bufferSource, 1.2F, 3, 0.22F, 1024, 0.6F, 0.8F, 0.7F, 1, true);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(-1.3F, -1.6F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-22.5F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(degrees));
        RendererUtils.renderRegularPolygon(poseStack, bufferSource, 3, 5, 0.4F, 1024, 0.4F, 0.4F, 0.4F, 0.4F, MegaRenderType.END_PORTAL(RendererUtils.star2), 1, true);
        // Counter-rotates the square by 1.2 times the pentagon's angle, so its net spin is -0.2
        // times degrees, for example degrees 100 leaves the pentagon at 100 and the square at -20.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-degrees * 1.2F));
        RendererUtils.renderRegularPolygon(poseStack, bufferSource, 2, 4, 0.3F, 1024, 0.6F, 0.6F, 1, 0.8F, true);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, 0.0F, 2.0F);
        // Tips the ring plane by 90 degrees, then spins it at 2.4936 times the shared angle.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(degrees * 2.4936F));
        RendererUtils.renderRing(poseStack, bufferSource, 0.0, 90, 2.4F, 0.19296484F, 64, 128, 128, 0.3F, 0.3F, 0.3F, 0.7F, ring);
        poseStack.m_85849_();

        poseStack.m_85836_();
        // Bobs the large star along z around 2, offset by 0.3 times MathUtils.sin(i2).
        poseStack.m_252880_(0.0F, 0.0F, 2 + MathUtils.sin(i2) * 0.3F);
        poseStack.m_85841_(0.08F, 0.08F, 0.08F);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(RendererUtils.getRenderRotation()));
        RenderSystem.enableBlend();
        // Alpha is 0.7 plus the absolute bob offset, so the star is at its faintest when the bob
        // passes through 2.
        RendererUtils.renderStar(poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), new Vector4f(1, 1, 1, Mth.m_14154_(MathUtils.sin(i2) * 0.3F) + 0.7F), true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(-1.2F, -1.5F, 0.7F);
        poseStack.m_85841_(0.03F, 0.03F, 0.03F);
        // Small star spins at 39.99 times 0.3, about 12 times the shared angle.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(degrees * 39.99F * 0.3F));
        RenderSystem.enableBlend();
        RendererUtils.renderStar(poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), new Vector4f(0.6F, 0.8F, 1, 1), true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();

        // Closes the outer block opened at the start, returning the stack to the caller's pose.
        poseStack.m_85849_();

        RenderSystem.disableDepthTest();
        bufferSource.m_109911_();
    }
}
