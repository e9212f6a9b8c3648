/*
 * Drives an aurora shader that runs only in the faded-void dimension while that client setting is
 * on. canUse computes the fade alpha and gates rendering, and onRenderTick then pushes time,
 * camera rotation, alpha and a field-of-view term into the shader's uniforms.
 */
package com.pribenia.uom.render.shader.screen.pre.custom;

import com.pribenia.uom.Config;
import com.pribenia.uom.register.TargetRegister;
import com.pribenia.uom.render.RendererContext;
import com.pribenia.uom.render.RendererUtils;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.render.shader.screen.pre.PreScreenEffect;
import com.pribenia.uom.util.time.TimeContext;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class AuroraPreEffect implements PreScreenEffect {
    static Minecraft mc = Minecraft.m_91087_();

    /**
     * Shared by all instances; canUse writes it and the following onRenderTick reads it, so canUse
     * must run first in each frame.
     */
    static float alpha = 0.0f;

    @Override
    public String getName() {
        return "aurora_pre_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/aurora.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        assert mc.f_91073_ != null;
        float XRot = RendererContext.getCameraXRot();
        float YRot = RendererContext.getCameraYRot();
        float ZRot = RendererContext.getCameraZRot();

        // Milliseconds to seconds, e.g. 2500 ms gives 2.5.
        float iTime = TimeContext.Both.timeStopModifyMillis / 1000.0f;
        PostEffectHandler.updateUniform_post(this, "iTime", iTime);

        // Degrees times pi/180 times 0.5 gives the half-angle in radians; only this angle is
        // passed through tan on this line.
        double normalFov = Math.tan(RendererUtils.normalFov(mc.f_91063_, mc.f_91063_.m_109153_(), partialTicks, true) * 0.01745329238474369 * 0.5);
        double fov = RendererUtils.getFov(mc.f_91063_, mc.f_91063_.m_109153_(), partialTicks, true) * 0.01745329238474369 * 0.5;
        // Example: with both angles at 70 degrees, tan(35°)≈0.700, so 2·0.700 − 0.700 = 0.700; a
        // wider current FOV makes the value smaller.
        double fovDelta = normalFov * 2 - Math.tan(fov);

        // Rotations are sent as negated radians.
        PostEffectHandler.updateUniform_post(this, "XRot", -XRot * 0.017453292F);
        PostEffectHandler.updateUniform_post(this, "YRot", -YRot * 0.017453292F);
        PostEffectHandler.updateUniform_post(this, "ZRot", -ZRot * 0.017453292F);
        PostEffectHandler.updateUniform_post(this, "Alpha", alpha);
        PostEffectHandler.updateUniform_post(this, "Fov", (float) fovDelta);
    }

    @Override
    public boolean canUse() {
        if (!Config.Client.faded_void_sky) return false;
        if (mc.f_91073_ == null) return false;
        // Alpha is refreshed on every check, even when the dimension test below then fails.
        alpha = mc.f_91073_.m_104811_(mc.getPartialTick());
        return mc.f_91073_.m_46472_() == TargetRegister.FADED_VOID_DIMENSION && alpha > 0.0f;
    }
}
