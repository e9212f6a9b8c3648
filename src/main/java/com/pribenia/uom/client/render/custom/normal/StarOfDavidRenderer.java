/*
 * Draws two polygons with an END_PORTAL render type. The second polygon is turned 60 degrees from
 * the first. Both scale in and out over a 500-unit TimeHelper lifetime while their alpha rises.
 * The caller's scale argument multiplies the per-frame lifetime scale. Orientation is chosen each
 * frame: an eased spin, or a fixed rotation from viewRotation. enable creates the timer once and
 * registers the task, doLevelRenderTask reads its integer_time, isEnable stays true through 500,
 * and disable stops the timer and removes it from TimeHelper.set under that set's lock.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.util.helper.TimeHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@CustomRendererAttributes(name = StarOfDavidRenderer.NAME)
public class StarOfDavidRenderer implements ICustomInLevelRenderTask {
    public static final String NAME = "normal:star_of_david";
    /**
     * Shared by every instance and rewritten by rotationYXZ before each use, so it carries no
     * orientation from one frame or instance to the next.
     */
    public static final Quaternionf rotation = new Quaternionf(0, 0, 0, 1);
    public final float growingSize = 0.1F;
    public final float dyingSize = 0.95F;
    /**
     * Caller-supplied size multiplier, kept apart from finalScale because finalScale is recomputed
     * every frame.
     */
    private final float argumentScale;
    public Vector3f vec3;
    /**
     * Angles passed to rotationYXZ in y, x, z order; a NaN in any component selects the eased spin
     * instead.
     */
    public Vector3f viewRotation;
    public float finalScale = 1.0f;
    public boolean enableAutoRotation = true;
    public float rotationSpeed = 1.0F;
    /**
     * When true, the spin also turns about two further Axis constants, one applied before the main
     * axis and one after it.
     */
    public boolean axisXZRotation = false;
    public TimeHelper h = null;

    public StarOfDavidRenderer(float x, float y, float z, float rotationViewX, float rotationViewY, float rotationViewZ, boolean enableAutoRotation, boolean axisXZRotation, float rotationSpeed, float finalScale) {
        this.vec3 = new Vector3f(x, y, z);
        this.viewRotation = new Vector3f(rotationViewX, rotationViewY, rotationViewZ);
        this.enableAutoRotation = enableAutoRotation;
        this.rotationSpeed = rotationSpeed;
        this.axisXZRotation = axisXZRotation;
        this.argumentScale = finalScale;
    }

    public StarOfDavidRenderer() {
        this.argumentScale = 1.0f;
    }

    @Override
    public double getX() {
        if (this.vec3 != null) {
            return this.vec3.x;
        }
        return 0.0;
    }

    @Override
    public double getY() {
        if (this.vec3 != null) {
            return this.vec3.y;
        }
        return 0.0;
    }

    @Override
    public double getZ() {
        if (this.vec3 != null) {
            return this.vec3.z;
        }
        return 0.0;
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack stack, int packedLight, float partialTicks) {
        // Lifetime fraction over 500 units; for example, integer_time 250 gives 0.5.
        float value = this.h.integer_time / 500F;
        // grow in at the start of the lifetime, shrink out at the end
        if (value > dyingSize) {
            // Fade-out over the last 5 percent, with a divisor of about 0.05; value 0.975 gives
            // about 0.5.
            finalScale = 1.0f - (value - dyingSize) / (0.05F + 0.000000012f);
        } else if (value < this.growingSize) {
            finalScale = value / growingSize;
        } else {
            finalScale = 1.0f;
        }
        MultiBufferSource.BufferSource bufferSource1 = bufferSource;
        stack.m_85836_();
        {
            stack.m_85841_(finalScale * argumentScale, finalScale * argumentScale, finalScale * argumentScale);
            // With auto rotation off, no rotation is applied at all, even when viewRotation holds
            // angles.
            if (enableAutoRotation) {
                // Float NaN widens to double NaN, so these checks work on the float components.
                if (Double.isNaN(this.viewRotation.x) || Double.isNaN(this.viewRotation.y) || Double.isNaN(this.viewRotation.z)) {
                    if (axisXZRotation) {
                        // The angle is Easing.QUADRATIC applied to the lifetime fraction, times
                        // 360, times rotationSpeed; the same angle is used for every enabled axis.
                        stack.m_252781_(Axis.f_252403_.m_252977_((float) Easing.QUADRATIC.calculate(value) * 360F * rotationSpeed));
                    }
                    stack.m_252781_(Axis.f_252436_.m_252977_((float) Easing.QUADRATIC.calculate(value) * 360F * rotationSpeed));
                    if (axisXZRotation) {
                        stack.m_252781_(Axis.f_252529_.m_252977_((float) Easing.QUADRATIC.calculate(value) * 360F * rotationSpeed));
                    }
                } else {
                    stack.m_252781_(rotation.rotationYXZ((float) this.viewRotation.y, (float) this.viewRotation.x, (float) this.viewRotation.z));
                }
            }
            // Both alphas grow with the lifetime fraction and cap at 0.8; value 0.4 gives 0.4 here
            // and 0.6 for alpha2, which reaches the cap sooner, at about 0.53.
            float alpha = Math.min(value, 0.8f);
            float alpha2 = Math.min(value * 1.5f, 0.8f);

            stack.m_85836_();
            // A 90-degree turn about one axis comes before both polygons, inside its own scope so
            // it does not carry over to the caller's stack.
            stack.m_252781_(Axis.f_252529_.m_252977_(90f));
            RendererUtils.renderRegularPolygon(stack, bufferSource1, 5f, 3, 0.5f, 1024, 1, 1, 1, alpha2, MegaRenderType.END_PORTAL(RendererUtils.cosmic), true);
            // The second polygon adds a 60-degree turn on top of the 90 and uses the slower-rising
            // alpha.
            stack.m_252781_(Axis.f_252403_.m_252977_(60f));
            RendererUtils.renderRegularPolygon(stack, bufferSource1, 5f, 3, 0.5f, 1024, 1, 1, 1, alpha, MegaRenderType.END_PORTAL(RendererUtils.cosmic), true);
            stack.m_85849_();
        }
        stack.m_85849_();
    }

    @Override
    public void enable() {
        if (this.h == null) {
            // Created only when absent, so a second enable keeps the running timer rather than
            // restarting it.
            this.h = new TimeHelper(0.0, 500.0).setRunning(true);
        }
        addTask();
    }

    @Override
    public void disable() {
        synchronized (TimeHelper.set) {
            if (this.h != null) {
                this.h.setRunning(false);
                TimeHelper.set.remove(this.h);
            }
        }
    }

    @Override
    public boolean isEnable() {
        // Inclusive bound, so the task is still enabled at exactly 500.
        return this.h != null && this.h.integer_time <= 500;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.CUSTOM;
    }
}
