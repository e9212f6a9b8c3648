/*
 * Draws one textured quad for a beam's foot flare, turned by the beam's angles rather than toward
 * the camera. enable queues it, and tick advances tickCount. doParticleRenderTask scales the quad
 * and lowers its alpha by the life fraction. isEnable turns false once tickCount reaches MAX_LIFE.
 * The render state and the only texture both come from the shared wave resources.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomTextureParticleRenderer;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * The flare at the foot of a beam: a wave sprite across the beam, turned by the beam's pitch xR
 * and yaw yR in degrees, that widens and fades over its life.
 */
@CustomRendererAttributes(name = BeamBottomRenderer.NAME)
public class BeamBottomRenderer extends CustomTextureParticleRenderer {
    public static final String NAME = "normal:beam_bottom";
    /**
     * Life in ticks; callers set it to a fifth of the life they were sent.
     */
    public int MAX_LIFE = 20;
    public final float xR;
    public final float yR;
    /**
     * Ticks seen so far; starts at zero and is compared with MAX_LIFE.
     */
    protected int tickCount;

    public BeamBottomRenderer(double x, double y, double z, float xR, float yR) {
        this.updatePos(x, y, z);
        this.xR = xR;
        this.yR = yR;
    }

    public BeamBottomRenderer() {
        this(0, 0, 0, 0, 0);
    }

    @Override
    public void doParticleRenderTask(VertexConsumer consumer, ClientLevel level, Camera camera, PoseStack poseStack, int light, float partialTicks) {
        // Life fraction, used for both growth and fade.
        float hTime = this.percent(partialTicks, MAX_LIFE);
        // The easing maps the fraction into the range 0.2 to 1.0, and multiplying by 4 gives a
        // side of about 0.8 blocks at the start and 4 blocks at the end.
        float size = 4 * Easing.IN_OUT_CIRC.interpolate(hTime, 0.2F, 1.0F);
        // Alpha goes from 1 to 0, and is 0.5 at half life.
        Vector4f color = new Vector4f(1, 1, 1, 1 - hTime);
        poseStack.m_85836_();
        // These operations reach the vertices in reverse order. The quad is centred, scaled,
        // tilted by xR about X, then turned by -yR about Y, so the pitch is taken in the beam's
        // own frame before the yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yR));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(xR));
        poseStack.m_85841_(size, size, size);
        poseStack.m_252880_(-0.5F, -0.5F, 0);
        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        // Same corner order and flipped V as the other sprite quads, so the texture stays upright.
        RendererUtils.vertex(consumer, m, n, light, 0, 0, this.getU0(), this.getV1(), color);
        RendererUtils.vertex(consumer, m, n, light, 1, 0, this.getU1(), this.getV1(), color);
        RendererUtils.vertex(consumer, m, n, light, 1, 1, this.getU1(), this.getV0(), color);
        RendererUtils.vertex(consumer, m, n, light, 0, 1, this.getU0(), this.getV0(), color);
        poseStack.m_85849_();
    }

    @Override
    public Runnable setupRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_WAVE).getSetupState();
    }

    @Override
    public Runnable clearRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_WAVE).getClearState();
    }

    @Override
    public List<ResourceLocation> allTextures() {
        return List.of(RendererUtils.wave);
    }

    @Override
    public void tick(ClientLevel level, Camera camera, float partialTicks) {
        this.tickCount++;
    }

    @Override
    public int tickCount() {
        return this.tickCount;
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack poseStack, int packedLight, float partialTicks) {
    }

    @Override
    public void enable() {
        this.addTask();
    }

    @Override
    public void disable() {
    }

    @Override
    public boolean isEnable() {
        // With MAX_LIFE 20, true for tickCount 0 through 19.
        return this.tickCount < MAX_LIFE;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }
}
