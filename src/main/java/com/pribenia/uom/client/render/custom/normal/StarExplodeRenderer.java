/*
 * Draws a short-lived effect of three nested wireframe cubes that spin at related speeds and scale
 * in and out over a fixed lifetime. enable creates a TimeHelper running from 0 to 200 and
 * registers the task. Each frame, doLevelRenderTask reads that timer's integer_time to derive the
 * lifetime fraction and the scale. isEnable reports the task live until that time passes 200, and
 * disable stops the timer and removes it from the shared TimeHelper.set. enable must run before
 * rendering, since doLevelRenderTask reads h without a null check.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.util.helper.TimeHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.awt.Color;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

@CustomRendererAttributes(name = StarExplodeRenderer.NAME)
public class StarExplodeRenderer implements ICustomInLevelRenderTask {
    public static final String NAME = "normal:explode_1";
    /**
     * Both thresholds are fractions of the lifetime, not sizes: the first 10 percent scales up and
     * the last 5 percent scales down.
     */
    public final float growingSize = 0.1F;
    public final float dyingSize = 0.95F;
    public Vec3 vec3;
    public float finalScale = 1.0f;
    /**
     * Null until enable, and kept across repeated enable calls, so enabling again does not restart
     * the lifetime.
     */
    public TimeHelper h = null;

    public StarExplodeRenderer(double x, double y, double z) {
        this.vec3 = new Vec3(x, y, z);
    }

    public StarExplodeRenderer() {
    }

    @Override
    public double getX() {
        return this.vec3.f_82479_;
    }

    @Override
    public double getY() {
        return this.vec3.f_82480_;
    }

    @Override
    public double getZ() {
        return this.vec3.f_82481_;
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack stack, int packedLight, float partialTicks) {
        // Lifetime fraction, 0 at the start and 1 when the timer reaches 200; for example,
        // integer_time 10 gives 0.05.
        float value = this.h.integer_time / 200F;
        float value_common_time_scaled = TimeContext.Client.getCommonDegrees();
        // With common degrees of 130, the inner cube turns 130, the middle 100 and the outer 50.
        float middleDegrees = value_common_time_scaled / 1.3F;
        float outerDegrees = middleDegrees / 2;
        // grow in at the start of the lifetime, shrink out at the end
        if (value > dyingSize) {
            // The divisor is about 0.05, the length of the fade-out span; value 0.975 gives about
            // 0.5, and value 1.0 gives a result at or very near 0.
            finalScale = 1.0f - (value - dyingSize) / (0.05F + 0.000000012f);
        } else if (value < this.growingSize) {
            // Linear ramp over the first tenth of the lifetime; value 0.05 gives 0.5.
            finalScale = value / growingSize;
        } else {
            finalScale = 1.0f;
        }

        // Colour for the outer cube only; the inner two use a fixed grey.
        Color color = TimeContext.Both.rainbow(1400.0F, 0.15F, 1.0F);

        stack.m_85836_();
        {
            // Scaling in the outer scope affects all three cubes, while each cube's rotations stay
            // in their own nested scope and do not accumulate onto the next cube.
            stack.m_85841_(finalScale, finalScale, finalScale);
            stack.m_85836_();
            {
                stack.m_252781_(Axis.f_252529_.m_252977_(value_common_time_scaled));
                stack.m_252781_(Axis.f_252436_.m_252977_(value_common_time_scaled));
                stack.m_252781_(Axis.f_252403_.m_252977_(value_common_time_scaled));
                // Inner cube, half-width 0.6, rotated by the full common angle on each of the
                // three Axis constants.
                RendererUtils.renderLineBox(stack, bufferSource.m_6299_(RenderType.m_110504_()), new AABB(-0.6F, -0.6F, -0.6F, 0.6F, 0.6F, 0.6F), 0.4F, 0.4F, 0.4F, 0.6F);
            }
            stack.m_85849_();
            stack.m_85836_();
            {
                stack.m_252781_(Axis.f_252529_.m_252977_(middleDegrees));
                stack.m_252781_(Axis.f_252436_.m_252977_(middleDegrees));
                stack.m_252781_(Axis.f_252403_.m_252977_(middleDegrees));
                RendererUtils.renderLineBox(stack, bufferSource.m_6299_(RenderType.m_110504_()), new AABB(-1, -1, -1, 1, 1, 1), 0.4F, 0.4F, 0.4F, 0.7F);
            }
            stack.m_85849_();
            stack.m_85836_();
            {
                stack.m_252781_(Axis.f_252529_.m_252977_(outerDegrees));
                stack.m_252781_(Axis.f_252436_.m_252977_(outerDegrees));
                stack.m_252781_(Axis.f_252403_.m_252977_(outerDegrees));
                // Outer cube, half-width 1.24, tinted by the rainbow colour converted from 0-255
                // channels to the 0-1 range.
                RendererUtils.renderLineBox(stack, bufferSource.m_6299_(RenderType.m_110504_()), new AABB(-1.24F, -1.24F, -1.24F, 1.24F, 1.24F, 1.24F), color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F, 0.81F);
            }
            stack.m_85849_();
        }
        stack.m_85849_();
    }

    @Override
    public void enable() {
        if (this.h == null) {
            this.h = new TimeHelper(0.0, 200.0).setRunning(true);
        }
        addTask();
    }

    @Override
    public void disable() {
        // Locks the shared set so removal does not interleave with other code using
        // TimeHelper.set; the timer is stopped before it is removed.
        synchronized (TimeHelper.set) {
            if (this.h != null) {
                this.h.setRunning(false);
                TimeHelper.set.remove(this.h);
            }
        }
    }

    @Override
    public boolean isEnable() {
        // Inclusive bound, so the task still counts as enabled at exactly 200.
        return this.h != null && this.h.integer_time <= 200;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.CUSTOM;
    }
}
