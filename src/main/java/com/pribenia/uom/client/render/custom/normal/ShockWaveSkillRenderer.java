/*
 * Draws a translucent sphere whose radius follows an eased life fraction read from a TimeHelper.
 * enable checks the client config, creates the timer once with max * 5 steps and queues the task.
 * value() turns the timer count into a fraction from 0 to 1, and doLevelRenderTask derives the
 * radius and alpha from it. isEnable holds until the count passes max * 5, and disable stops and
 * removes the timer under the shared set's lock.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.uom.Config;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.util.helper.TimeHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * The time-stop shock wave: a sphere that swells from its centre to 16 times scale blocks and
 * fades over max ticks. It follows its user, or stays at the given point without one. Drawn only
 * while the time-stop ball renderer is enabled in the client config.
 */
@CustomRendererAttributes(name = ShockWaveSkillRenderer.NAME)
public class ShockWaveSkillRenderer implements ICustomInLevelRenderTask {
    public static final String NAME = "normal:shock_wave";
    /**
     * One sphere render type, built when the class loads and shared by every instance.
     */
    private static final RenderType SPHERE = MegaRenderType.createSphereRenderType(RendererUtils.star2);
    public Vec3 vec3;
    @Nullable
    public Entity user;
    /**
     * True draws the wave shrinking back to its centre instead of swelling.
     */
    public final boolean reverse;
    public float scale = 1.0F;
    /**
     * Life in ticks.
     */
    public int max = 40;
    public TimeHelper h = null;

    public ShockWaveSkillRenderer(float x, float y, float z, @Nullable Entity user, boolean reverse) {
        this.vec3 = new Vec3(x, y, z);
        this.user = user;
        this.reverse = reverse;
    }

    public ShockWaveSkillRenderer() {
        this(0, 0, 0, null, false);
    }

    @Override
    public double getX() {
        // With a user, blends the user's previous-tick x and current x by the frame's partial
        // tick, so the wave moves smoothly; the y and z getters do the same.
        return user == null ? vec3.f_82479_ : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), user.f_19790_, user.m_20185_());
    }

    @Override
    public double getY() {
        return user == null ? vec3.f_82480_ : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), user.f_19791_, user.m_20186_());
    }

    @Override
    public double getZ() {
        return user == null ? vec3.f_82481_ : Mth.m_14139_(Minecraft.m_91087_().getPartialTick(), user.f_19792_, user.m_20189_());
    }

    /**
     * The lifetime fraction: the timer runs in 10 ms steps, five to a tick.
     */
    private float value() {
        return Mth.m_14036_(this.h.integer_time / (max * 5.0F), 0, 1);
    }

    @Override
    public void doLevelRenderTask(MultiBufferSource.BufferSource bufferSource, ClientLevel level, Camera camera, PoseStack stack, int packedLight, float partialTicks) {
        float value = value();
        // Reverse feeds in 1 - value, so the eased size starts full and falls to zero.
        float grown = Easing.IN_SINE.interpolate(reverse ? 1 - value : value, 0, 1);
        // Example: scale 1 and value 1 without reverse give 16 blocks, if the easing ends at 1.
        float radius = 16 * scale * grown;
        // Alpha is 0.5 * (1 - value): 0.5 at the start, 0.25 at half life and 0 at the end.
        RendererUtils.renderSphere(stack, bufferSource, radius, 24, 0xF000F0, 1, 1, 1, 0.5F * (1 - value), SPHERE, true);
    }

    @Override
    public void enable() {
        // With the renderer off in the config, no timer is made and nothing is queued, so isEnable
        // stays false.
        if (!Config.Client.enable_time_stop_ball_renderer) {
            return;
        }
        if (this.h == null) {
            // The default max of 40 gives a 200-step timer.
            this.h = new TimeHelper(0.0, max * 5.0).setRunning(true);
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
        return this.h != null && this.h.integer_time <= max * 5;
    }

    @Override
    public float radius() {
        // Reports the full size, 16 * scale, whatever the current progress.
        return 16 * scale;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.CUSTOM;
    }
}
