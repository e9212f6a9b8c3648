/*
 * Applies the sad_fantasy post shader while the camera entity is a UomWither. The clock starts on
 * the first active frame. canUse resets it to 0 whenever the camera is not the wither, so each new
 * period starts the blur and falloff ramps from zero.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SadFantasyPostEffect implements CustomScreenEffect {
    static Minecraft mc = Minecraft.m_91087_();
    float time = 0F;

    @Override
    public String getName() {
        return "sad_fantasy_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/sad_fantasy.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        if (time == 0F) {
            time = TimeContext.Client.currentSeconds();
        }
        float t = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", t);
        // Blur grows by 1/30 per second and caps at 0.35, reached after 10.5 seconds.
        PostEffectHandler.updateUniform_post(this, "Blur", Math.min(0.35F, t / 30F));
        // FallOff drops from 22 by one per second and stops at 4, reached after 18 seconds.
        PostEffectHandler.updateUniform_post(this, "FallOff", Math.max(4F, 22F - t));
    }

    @Override
    public boolean canUse() {
        boolean isWither = mc.f_91075_ instanceof UomWither;
        if (!isWither) {
            time = 0F;
        }
        return isWither;
    }
}
