/*
 * Drives the aurora shader in the faded void dimension. canUse gates it by the config flag, a
 * loaded level, the dimension and a level-derived alpha, and stores that alpha in a static field.
 * onRenderTick then writes the alpha, elapsed seconds, camera rotation in radians and a
 * field-of-view term into uniforms. canUse must run before onRenderTick in the same frame for
 * Alpha to be current, and PreProcessingShaders keeps that order.
 */
package com.pribenia.uom.client.render.shader.screen.pre.custom;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.render.RendererContext;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.client.render.shader.screen.pre.PreScreenEffect;
import com.pribenia.uom.common.register.TargetRegister;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class AuroraPreEffect implements PreScreenEffect {
    static Minecraft mc = Minecraft.m_91087_();
    /**
     * Shared by all instances and written only by canUse.
     */
    static float alpha = 0;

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
        float iTime = TimeContext.Both.timeStopModifyMillis / 1000f;
        PostEffectHandler.updateUniform_post(this, "iTime", iTime);
        // Tangent of half the angle, with degrees converted to radians.
        double normalFov = Math.tan(RendererUtils.normalFov(mc.f_91063_, mc.f_91063_.m_109153_(), partialTicks, true) * 0.01745329238474369D * 0.5);
        // Equals 2·tan(normal/2) − tan(current/2); when both angles are 70°, this gives tan(35°) ≈
        // 0.700.
        double fovDifference = 2D * normalFov - Math.tan((double) RendererUtils.getFov(mc.f_91063_, mc.f_91063_.m_109153_(), partialTicks, true) * 0.01745329238474369D * 0.5D);
        // Each angle is negated and converted to radians, e.g. 90° becomes about −1.5708.
        PostEffectHandler.updateUniform_post(this, "XRot", -XRot * (float) (Math.PI / 180f));
        PostEffectHandler.updateUniform_post(this, "YRot", -YRot * (float) (Math.PI / 180f));
        PostEffectHandler.updateUniform_post(this, "ZRot", -ZRot * (float) (Math.PI / 180f));
        PostEffectHandler.updateUniform_post(this, "Alpha", alpha);
        PostEffectHandler.updateUniform_post(this, "Fov", (float) fovDifference);
    }

    @Override
    public boolean canUse() {
        if (!Config.Client.faded_void_sky) {
            return false;
        }
        if (mc.f_91073_ == null) {
            return false;
        }
        alpha = mc.f_91073_.m_104811_(mc.getPartialTick());
        // Zero alpha keeps the effect off even inside the dimension.
        return mc.f_91073_.m_46472_() == TargetRegister.FADED_VOID_DIMENSION && alpha > 0;
    }
}
