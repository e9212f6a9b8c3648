/*
 * Plays a radial flash centred on a world position for a number of ticks held in the public
 * statics timeLeft and position. canUse enables it while timeLeft is positive and a level and
 * player exist. onRenderTick passes the seconds since its first frame to iTime, clears timeLeft
 * once elapsed ticks reach it, and projects position to screen coordinates for UV.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.render.ShaderGetter;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.util.time.TimeContext;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector2f;
import org.joml.Vector3f;

public class RadialFlashPostEffect implements CustomScreenEffect {
    public static int timeLeft = -1;
    /**
     * Start time in seconds; 0 makes the next frame record it.
     */
    public static float time = 0;
    /**
     * NaN in every component until a position is assigned.
     */
    public static Vector3f position = new Vector3f(Float.NaN);

    @Override
    public String getName() {
        return "radial_flash_post_effect";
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
        // Elapsed seconds are turned into ticks: with timeLeft 30 the flash ends after 1.5
        // seconds, since (int)(1.5*20) = 30.
        if ((int) (time2 * 20) >= timeLeft) timeLeft = -1;

        if (mc.f_91074_ != null) {
            Vector2f uv = ShaderGetter.get021ScreenPosFromWorldPos(position.x, position.y, position.z, mc.f_91063_.m_109153_());
            PostEffectHandler.updateUniform_post(this, "UV", new float[]{uv.x, uv.y});
        }
        else PostEffectHandler.updateUniform_post(this, "UV", new float[]{0.5F, 0.5F});
    }

    static Minecraft mc = Minecraft.m_91087_();

    @Override
    public boolean canUse() {
        return mc.f_91073_ != null && mc.f_91074_ != null && timeLeft > 0;
    }
}
