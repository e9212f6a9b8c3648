/*
 * Draws a coloured diamond in the level, driven by a timer of 10 ms steps instead of ticks. enable
 * creates a TimeHelper once and queues the task. doLevelRenderTask reads the timer's integer_time
 * each frame to size and fade the blade, and isEnable stays true until that count passes LIFE.
 * disable stops the timer and removes it from TimeHelper's shared set while holding that set's
 * lock. doLevelRenderTask reads h without a null check, so enable must run first.
 */
package com.pribenia.uom.client.render.custom.normal;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;
import com.pribenia.uom.client.ICustomInLevelRenderTask;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.util.helper.TimeHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.awt.Color;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * A rainbow slash: a flat blade width long and height wide, turned by rotationY (yaw) and
 * rotationX (pitch) in degrees, that flashes in and fades out within half a second.
 */
@CustomRendererAttributes(name = RGBStrikeRenderer.NAME)
public class RGBStrikeRenderer implements ICustomInLevelRenderTask {
    public static final String NAME = "normal:rgb_strike";
    /**
     * Life in timer steps of 10 ms.
     */
    private static final int LIFE = 50;
    /**
     * Fixed centre of the blade, returned by getX, getY and getZ.
     */
    public Vec3 vec3;
    public final float rotationX;
    public final float rotationY;
    public final float width;
    public final float height;
    /**
     * Null until the first enable call; isEnable reports false while it is null.
     */
    public TimeHelper h = null;

    public RGBStrikeRenderer(float x, float y, float z, float rotationX, float rotationY, float width, float height) {
        this.vec3 = new Vec3(x, y, z);
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.width = width;
        this.height = height;
    }

    public RGBStrikeRenderer() {
        this(0, 0, 0, 0, 0, 5, 1);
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
        // Life fraction: 25 steps give 0.5 and 50 give 1.
        float value = this.h.integer_time / (float) LIFE;
        // The blade opens over the first fifth of the life and stays open; the alpha falls from 1
        // to 0 over the whole life.
        float open = Math.min(value / 0.2F, 1.0F);
        // Example: at 5 steps, value is 0.1, so open is 0.5 and alpha is 0.9. From 10 steps on,
        // the blade is fully open.
        float alpha = Math.max(0.0F, 1.0F - value);
        Color color = TimeContext.Both.rainbow(1400.0F, 0.6F, 1.0F);
        float r = color.getRed() / 255.0F;
        float g = color.getGreen() / 255.0F;
        float b = color.getBlue() / 255.0F;
        stack.m_85836_();
        // Vertices get the pitch about X first, then the yaw about Y by the negated angle.
        stack.m_252781_(Axis.f_252436_.m_252977_(-rotationY));
        stack.m_252781_(Axis.f_252529_.m_252977_(rotationX));
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110472_());
        Matrix4f m = stack.m_85850_().m_252922_();
        float halfWidth = width / 2 * open;
        // Only the length opens over time; the height stays fixed.
        float halfHeight = height / 2;
        // A thin diamond: pointed at both ends of the blade, widest in the middle.
        consumer.m_252986_(m, -halfWidth, 0, 0).m_85950_(r, g, b, 0).m_85969_(0xF000F0).m_5752_();
        consumer.m_252986_(m, 0, 0, halfHeight).m_85950_(r, g, b, alpha).m_85969_(0xF000F0).m_5752_();
        consumer.m_252986_(m, halfWidth, 0, 0).m_85950_(r, g, b, 0).m_85969_(0xF000F0).m_5752_();
        consumer.m_252986_(m, 0, 0, -halfHeight).m_85950_(r, g, b, alpha).m_85969_(0xF000F0).m_5752_();
        stack.m_85849_();
    }

    @Override
    public void enable() {
        // A timer that already exists is kept, so enabling again does not restart the strike.
        if (this.h == null) {
            this.h = new TimeHelper(0.0, LIFE).setRunning(true);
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
        // Also true when integer_time equals LIFE, the frame where alpha has reached 0.
        return this.h != null && this.h.integer_time <= LIFE;
    }

    @Override
    public InLevelRenderType inLevelType() {
        return InLevelRenderType.CUSTOM;
    }
}
