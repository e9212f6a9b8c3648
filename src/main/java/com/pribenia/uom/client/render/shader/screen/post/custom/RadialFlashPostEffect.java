/*
 * Plays a timed radial flash post shader centred on a world position. Other code sets the static
 * timeLeft, time and position. onRenderTick measures the seconds elapsed since time was latched
 * and feeds them to the shader as iTime. Once that elapsed time, counted in twentieths of a
 * second, reaches timeLeft, it sets timeLeft to -1 and canUse turns false.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.ShaderGetter;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class RadialFlashPostEffect implements CustomScreenEffect {
    /**
     * Flash length in twentieths of a second; -1 or 0 keeps the effect off.
     */
    public static int timeLeft = -1;
    public static float time = 0F;
    /**
     * Starts as NaN in every component until a flash position is assigned.
     */
    public static Vector3f position = new Vector3f(Float.NaN);
    static Minecraft mc = Minecraft.m_91087_();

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
        // Latches the start time on the first frame; a new flash restarts the clock only if time
        // is 0F again when it begins.
        if (time == 0F) {
            time = TimeContext.Client.currentSeconds();
        }
        float time1 = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", time1);
        // For example, timeLeft 30 ends the flash once 1.5 seconds have elapsed.
        if (((int) (time1 * 20)) >= timeLeft) {
            timeLeft = -1;
        }
        if (mc.f_91074_ != null) {
            // Projects the world position to the screen each frame so the flash centre follows the
            // camera; without a player it falls back to the screen centre.
            var pos = ShaderGetter.get021ScreenPosFromWorldPos(position.x, position.y, position.z, mc.f_91063_.m_109153_());
            PostEffectHandler.updateUniform_post(this, "UV", new float[]{pos.x, pos.y});
        } else {
            PostEffectHandler.updateUniform_post(this, "UV", new float[]{0.5f, 0.5f});
        }
    }

    @Override
    public boolean canUse() {
        return mc.f_91073_ != null && mc.f_91074_ != null && timeLeft > 0;
    }
}
