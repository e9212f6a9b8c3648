/*
 * Runs a timed post shader while the camera entity is a UomWither. canUse resets the start time
 * whenever that is not so, which restarts the animation each time the condition returns.
 * onRenderTick feeds elapsed seconds to iTime, a Blur that grows by 1/30 per second and a FallOff
 * that drops from 22 by one per second.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.util.time.TimeContext;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SadFantasyPostEffect implements CustomScreenEffect {

    @Override
    public String getName() {
        return "sad_fantasy_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/sad_fantasy.json");
    }

    static Minecraft mc = Minecraft.m_91087_();
    float time = 0;

    @Override
    public void onRenderTick(float partialTicks) {
        if (time == 0) time = TimeContext.Client.currentSeconds();
        float time2 = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", time2);
        // Blur reaches its 0.35 cap at 10.5 seconds, and FallOff reaches its floor of 4 at 18
        // seconds.
        PostEffectHandler.updateUniform_post(this, "Blur", Math.min(0.35f, time2 / 30));
        PostEffectHandler.updateUniform_post(this, "FallOff", Math.max(4, 22 - time2));
    }

    @Override
    public boolean canUse() {
        boolean flag = mc.f_91075_ instanceof UomWither;
        if (!flag) time = 0;
        return flag;
    }
}
