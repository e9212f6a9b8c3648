/*
 * Plays the radial flash post shader centred on a UomWither, either while the camera is the wither
 * or during the first 20 ticks of a tracked wither. onRenderTick interpolates the wither's
 * position with partialTicks and projects it into screen space for the UV uniform. It also feeds
 * the seconds elapsed since the first active frame as iTime. The static time and wither fields are
 * shared by all instances; canUse resets time only while no wither is set. getFov is a separate
 * helper that computes a field of view the way the game renderer does.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.ShaderGetter;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.mixin.GameRendererAccessor;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;

public class UomRadialFlashPostEffect implements CustomScreenEffect {
    public static float time = 0F;
    public static UomWither wither;
    public static Vec3 pos = new Vec3(Double.NaN, Double.NaN, Double.NaN);
    static Minecraft mc = Minecraft.m_91087_();

    /**
     * Panoramic mode forces 90 degrees. Otherwise the base is 70, or the FOV option times the
     * interpolated fov modifier when useFOVSetting is set. The result then narrows for a dying
     * camera entity and for lava or water, and the Forge hook makes the final adjustment.
     */
    public static double getFov(Camera activeRenderInfoIn, float partialTicks, boolean useFOVSetting) {
        var gameRenderer = (GameRendererAccessor) mc.f_91063_;
        if (gameRenderer.panoramicMode()) {
            return 90.0D;
        } else {
            double d0 = 70.0D;
            if (useFOVSetting) {
                d0 = (Integer) mc.f_91066_.m_231837_().m_231551_();
                d0 *= (double) Mth.m_14179_(partialTicks, gameRenderer.oldFov(), gameRenderer.fov());
            }

            if (activeRenderInfoIn.m_90592_() instanceof LivingEntity && ((LivingEntity) activeRenderInfoIn.m_90592_()).m_21224_()) {
                // Clamps the death animation to 20 ticks; at f = 20 the divisor is (1 - 500/520) *
                // 2 + 1 ≈ 1.077, narrowing the view by about 7%.
                float f = Math.min((float) ((LivingEntity) activeRenderInfoIn.m_90592_()).f_20919_ + partialTicks, 20.0F);
                d0 /= (1.0F - 500.0F / (f + 500.0F)) * 2.0F + 1.0F;
            }

            FogType fogtype = activeRenderInfoIn.m_167685_();
            if (fogtype == FogType.LAVA || fogtype == FogType.WATER) {
                // Blends between no change and a factor of 0.85714287 by the option value; at 1
                // the view shrinks to about 86%, and at 0 it is unchanged.
                d0 *= Mth.m_14139_((Double) mc.f_91066_.m_231925_().m_231551_(), 1.0D, 0.85714287F);
            }

            return ForgeHooksClient.getFieldOfView(mc.f_91063_, activeRenderInfoIn, partialTicks, d0, useFOVSetting);
        }
    }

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
        if (time == 0F) {
            time = TimeContext.Client.currentSeconds();
        }
        float time1 = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", time1);
        if (mc.f_91074_ != null && wither != null && !mc.f_91074_.m_5833_()) {
            // Interpolates from the previous to the current position so the flash centre does not
            // step between ticks.
            double x = Mth.m_14139_(partialTicks, wither.f_19790_, wither.m_20185_());
            double y = Mth.m_14139_(partialTicks, wither.f_19791_, wither.m_20186_());
            double z = Mth.m_14139_(partialTicks, wither.f_19792_, wither.m_20189_());
            var pos = ShaderGetter.get021ScreenPosFromWorldPos(x, y, z, mc.f_91063_.m_109153_());

            PostEffectHandler.updateUniform_post(this, "UV", new float[]{pos.x, pos.y});
        } else {
            // Without a player or wither, or for a spectator, the flash stays at the screen
            // centre.
            PostEffectHandler.updateUniform_post(this, "UV", new float[]{0.5f, 0.5f});
        }
    }

    @Override
    public boolean canUse() {
        if (mc.f_91075_ instanceof UomWither) {
            return true;
        }
        var player = mc.f_91074_;
        if (player != null) {
            if (wither == null) {
                time = 0;
            }
            // Limits the flash to the wither's first 20 ticks; removal of the wither or spectator
            // mode ends it early.
            return wither != null && !wither.m_213877_() && wither.f_19797_ <= 20 && !player.m_5833_();
        }
        return false;
    }
}
