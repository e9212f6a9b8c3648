/*
 * Draws a single textured quad as a texture particle, growing with an in-out circular easing and
 * fading out over MAX_LIFE ticks. tick counts ticks, and isEnable ends the effect once that count
 * reaches MAX_LIFE. doParticleRenderTask turns the progress from percent into a scale and an
 * alpha, then emits four vertices into the supplied consumer. The render state comes from
 * MegaRenderType.PRT_WAVE through the setup and clear hooks, and the texture is
 * RendererUtils.wave. The level-render and disable hooks do nothing.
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
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

@CustomRendererAttributes(name = WaveCustomRenderer.NAME)
public class WaveCustomRenderer extends CustomTextureParticleRenderer {
    public static final String NAME = "normal:wave_1";
    public static final Quaternionf rotation = new Quaternionf(0, 0, 0, 1);
    /**
     * Static and not final, so changing it alters the lifetime of every instance, including ones
     * already running.
     */
    public static int MAX_LIFE = 20;
    public Vector3f viewRotation;
    /**
     * Recomputed each frame from the eased progress; finalScale1 holds the caller's constant
     * multiplier.
     */
    public float finalScale = 1.0f;
    public float finalScale1 = 1.0f;
    protected int tickCount;

    public WaveCustomRenderer(float x, float y, float z, float rotationViewX, float rotationViewY, float rotationViewZ, float finalScale) {
        this.x = x;
        this.y = y;
        this.z = z;
        // The position is stored both in the x, y, z fields and through updatePos.
        this.updatePos(x, y, z);
        this.viewRotation = new Vector3f(rotationViewX, rotationViewY, rotationViewZ);
        this.finalScale1 = finalScale;
    }

    public WaveCustomRenderer(float x, float y, float z, float rotationViewX, float rotationViewY, float rotationViewZ) {
        this(x, y, z, rotationViewX, rotationViewY, rotationViewZ, 1.0F);
    }

    public WaveCustomRenderer(float x, float y, float z) {
        // NaN angles select the default 90-degree orientation in doParticleRenderTask.
        this(x, y, z, Float.NaN, Float.NaN, Float.NaN);
    }

    public WaveCustomRenderer() {
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack stack, int packedLight, float partialTicks) {

    }

    @Override
    public void enable() {
        // Only registers the task; the lifetime comes from tickCount, which enable does not reset.
        addTask();
    }

    @Override
    public void disable() {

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
    public boolean isEnable() {
        // Exclusive bound: with MAX_LIFE 20, the effect is enabled for tick counts 0 through 19.
        return this.tickCount < MAX_LIFE;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.TEXTURE_PARTICLE;
    }

    @Override
    public void doParticleRenderTask(VertexConsumer consumer, ClientLevel level, Camera camera, PoseStack stack, int packedLight, float partialTicks) {
        // Progress from percent over MAX_LIFE drives both the growth and the fade; at progress 0.5
        // the alpha below is 0.5.
        float hTime = this.percent(partialTicks, MAX_LIFE);
        // Eases the scale from 0 to 1 across the progress.
        finalScale = Easing.IN_OUT_CIRC.interpolate(hTime, 0.0F, 1.0F);
        stack.m_85836_();
        {
            stack.m_85841_(finalScale * finalScale1, finalScale * finalScale1, finalScale * finalScale1);

            // Any NaN component selects the default 90-degree turn; otherwise the stored angles go
            // in y, x, z order through the shared static quaternion, which is rewritten on each
            // use.
            if (Double.isNaN(this.viewRotation.x) || Double.isNaN(this.viewRotation.y) || Double.isNaN(this.viewRotation.z)) {
                stack.m_252781_(Axis.f_252529_.m_252977_(90));
            } else {
                stack.m_252781_(rotation.rotationYXZ((float) this.viewRotation.y, (float) this.viewRotation.x, (float) this.viewRotation.z));
            }
            // fades out over the lifetime
            Vector4f color = new Vector4f(1, 1, 1, 1 - hTime);
            // The quad is emitted in unit coordinates, so this factor makes it 16 units across
            // before the eased scale is applied.
            stack.m_85841_(16.0f, 16.0f, 16.0f);
            Matrix4f m = stack.m_85850_().m_252922_();
            Matrix3f matrix3f = stack.m_85850_().m_252943_();
            // The quad spans 0 to 1 on both local axes, so one corner sits at the origin rather
            // than the quad being centred; V1 pairs with local y 0 and V0 with y 1.
            RendererUtils.vertex(consumer, m, matrix3f, packedLight, 0.0f, 0.0f, this.getU0(), this.getV1(), color);
            RendererUtils.vertex(consumer, m, matrix3f, packedLight, 1.0f, 0.0f, this.getU1(), this.getV1(), color);
            RendererUtils.vertex(consumer, m, matrix3f, packedLight, 1.0f, 1.0f, this.getU1(), this.getV0(), color);
            RendererUtils.vertex(consumer, m, matrix3f, packedLight, 0.0f, 1.0f, this.getU0(), this.getV0(), color);
        }
        stack.m_85849_();
    }

    @Override
    public Runnable setupRenderState() {
        // Reuses the setup and clear runnables of PRT_WAVE, so the particle batch renders with
        // that render type's state.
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
}
