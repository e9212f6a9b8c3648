/*
 * Reuses the radial flash shader for a UomWither, centred on the wither's position between its
 * previous and current coordinates. canUse enables it while the camera is a UomWither, or while
 * the static wither exists, is not flagged by m_213877_, has f_19797_ of at most 20, and m_5833_
 * is false for the player. getFov builds a field-of-view value through GameRendererAccessor,
 * adjusts it for the camera entity and the fog type, then hands it to ForgeHooksClient.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.mixin.GameRendererAccessor;
import com.pribenia.uom.render.ShaderGetter;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.util.time.TimeContext;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;

import org.joml.Vector2f;

public class UomRadialFlashPostEffect implements CustomScreenEffect {
    /**
     * Start time in seconds; 0 makes the next frame record a new start.
     */
    public static float time = 0;
    public static UomWither wither;
    public static Vec3 pos = new Vec3(Double.NaN, Double.NaN, Double.NaN);

    @Override
    public String getName() {
        return "uom_radial_flash_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/radial_flash.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        if (time == 0) time = TimeContext.Client.currentSeconds();
        float time2 = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", time2);

        // With no player, no wither, or m_5833_ true, the flash is centred on the screen.
        if (mc.f_91074_ != null && wither != null && !mc.f_91074_.m_5833_()) {
            // Each coordinate combines the previous-tick and current values with partialTicks.
            double x = Mth.m_14139_(partialTicks, wither.f_19790_, wither.m_20185_());
            double y = Mth.m_14139_(partialTicks, wither.f_19791_, wither.m_20186_());
            double z = Mth.m_14139_(partialTicks, wither.f_19792_, wither.m_20189_());
            Vector2f uv = ShaderGetter.get021ScreenPosFromWorldPos(x, y, z, mc.f_91063_.m_109153_());

            PostEffectHandler.updateUniform_post(this, "UV", new float[]{uv.x, uv.y});
        }
        else PostEffectHandler.updateUniform_post(this, "UV", new float[]{0.5F, 0.5F});
    }

    static Minecraft mc = Minecraft.m_91087_();

    @Override
    public boolean canUse() {
        // This path returns before the time reset below, so the start time is kept.
        if (mc.f_91075_ instanceof UomWither) {
            return true;
        }

        LocalPlayer player = mc.f_91074_;

        if (player != null) {
            // With no wither set, the next start time is recorded afresh.
            if (wither == null) time = 0;
            return wither != null && !wither.m_213877_() && wither.f_19797_ <= 20 && !player.m_5833_();
        } else return false;
    }

    public static double getFov(Camera activeRenderInfoIn, float partialTicks, boolean useFOVSetting) {
        GameRenderer gameRenderer = mc.f_91063_;
        GameRendererAccessor accessor = (GameRendererAccessor) gameRenderer;
        // Panoramic mode returns 90 before any other adjustment.
        if (accessor.panoramicMode())
            return 90.0D;

        double d0 = 70.0D;

        if (useFOVSetting) {
            d0 = (double) ((Integer) mc.f_91066_.m_231837_().m_231551_());
            // The Integer option value is scaled by a factor taken between oldFov and fov using
            // partialTicks.
            d0 = d0 * (double) Mth.m_14179_(partialTicks, accessor.oldFov(), accessor.fov());
        }

        if (activeRenderInfoIn.m_90592_() instanceof LivingEntity && ((LivingEntity) activeRenderInfoIn.m_90592_()).m_21224_()) {
            // f is capped at 20, where the divisor is (1 - 500/520)*2 + 1 ≈ 1.077, turning 70 into
            // about 65.
            float f = Math.min(((LivingEntity) activeRenderInfoIn.m_90592_()).f_20919_ + partialTicks, 20.0F);
            d0 /= ((1.0F - 500.0F / (f + 500.0F)) * 2.0F + 1.0F);
        }

        FogType fluidstate = activeRenderInfoIn.m_167685_();

        // The factor runs from 1 toward 0.85714287 by the m_231925_ option value; at value 1, 70
        // becomes 60.
        if (fluidstate == FogType.LAVA || fluidstate == FogType.WATER)
            d0 *= Mth.m_14139_((Double) mc.f_91066_.m_231925_().m_231551_(), 1, 0.85714287F);

        return ForgeHooksClient.getFieldOfView(mc.f_91063_, activeRenderInfoIn, partialTicks, d0, useFOVSetting);
    }
}
