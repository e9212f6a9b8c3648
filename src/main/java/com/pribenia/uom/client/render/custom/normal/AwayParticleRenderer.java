/*
 * Draws a short-lived spark that faces the camera as a textured particle quad. The constructor
 * fixes the start position, the per-tick motion and the sprite, and enable queues the task. tick
 * counts up tickCount, and the getX, getY and getZ overrides add the motion to the start position,
 * scaled by partial. doParticleRenderTask emits the quad with an alpha tied to the life fraction.
 * isEnable turns false once tickCount reaches MAX_LIFE.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.endinglib.mixin.accessor.AccessorRenderStateShared;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.CustomTextureParticleRenderer;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * A small spark drifting away from where it was made, facing the camera and fading out over its
 * life. Each spark shows one of two sprites.
 */
@CustomRendererAttributes(name = AwayParticleRenderer.NAME)
public class AwayParticleRenderer extends CustomTextureParticleRenderer {
    public static final String NAME = "normal:away_particle";
    private static final ResourceLocation AWAY_0 = new ResourceLocation("fantasy_ending", "textures/cil_particle/away_0.png");
    private static final ResourceLocation AWAY_1 = new ResourceLocation("fantasy_ending", "textures/cil_particle/away_1.png");
    /**
     * Life in ticks; callers set it to a fifth of the life they were sent.
     */
    public int MAX_LIFE = 20;
    public final float mx;
    public final float my;
    public final float mz;
    /**
     * Counts tick calls from zero; isEnable compares it with MAX_LIFE.
     */
    protected int tickCount;

    /**
     * Moves by mx, my, mz blocks per tick; variant picks the second sprite.
     */
    public AwayParticleRenderer(double x, double y, double z, float mx, float my, float mz, boolean variant) {
        this.updatePos(x, y, z);
        this.mx = mx;
        this.my = my;
        this.mz = mz;
        // Takes entry 1 of the current sprite set for variant and entry 0 otherwise.
        this.setSprite(this.getCurrentSpriteSet().get(variant ? 1 : 0));
    }

    /**
     * A still spark at the origin showing the first sprite.
     */
    public AwayParticleRenderer() {
        this(0, 0, 0, 0, 0, 0, false);
    }

    @Override
    public void doParticleRenderTask(VertexConsumer consumer, ClientLevel level, Camera camera, PoseStack poseStack, int light, float partialTicks) {
        // Fades from full to clear over the life: half way gives alpha 0.5.
        Vector4f color = new Vector4f(1, 1, 1, 1 - this.percent(partialTicks, MAX_LIFE));
        // Pose operations reach the vertices in reverse order. The unit quad is first shifted to
        // centre it on the origin, then shrunk to a quarter block, then turned by the camera's
        // rotation so it faces the viewer. Corners 0 and 1 end at -0.125 and 0.125 blocks.
        poseStack.m_85836_();
        poseStack.m_252781_(camera.m_253121_());
        poseStack.m_85841_(0.25F, 0.25F, 0.25F);
        poseStack.m_252880_(-0.5F, -0.5F, 0);
        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();
        // Corners run counter-clockwise from the bottom left. Bottom corners take V1 and top
        // corners take V0, so the sprite shows upright.
        RendererUtils.vertex(consumer, m, n, light, 0, 0, this.getU0(), this.getV1(), color);
        RendererUtils.vertex(consumer, m, n, light, 1, 0, this.getU1(), this.getV1(), color);
        RendererUtils.vertex(consumer, m, n, light, 1, 1, this.getU1(), this.getV0(), color);
        RendererUtils.vertex(consumer, m, n, light, 0, 1, this.getU0(), this.getV0(), color);
        // Pops the pushed pose so the caller's stack is left as it was.
        poseStack.m_85849_();
    }

    @Override
    public Runnable setupRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_STAR).getSetupState();
    }

    @Override
    public Runnable clearRenderState() {
        return ((AccessorRenderStateShared) MegaRenderType.PRT_STAR).getClearState();
    }

    @Override
    public List<ResourceLocation> allTextures() {
        return List.of(AWAY_0, AWAY_1);
    }

    @Override
    public double getX(float partialTick) {
        // Start x plus mx times partial(partialTick); the y and z getters do the same with my and
        // mz.
        return x + mx * partial(partialTick);
    }

    @Override
    public double getY(float partialTick) {
        return y + my * partial(partialTick);
    }

    @Override
    public double getZ(float partialTick) {
        return z + mz * partial(partialTick);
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
        // With MAX_LIFE 20 this holds for tickCount 0 to 19.
        return this.tickCount < MAX_LIFE;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }
}
