/*
 * Applies the color_apart post shader while the local player is casting the time_stop spell. Its
 * Multiplier rises and falls over the cast. getPercent turns the cast's remaining time into a
 * triangle curve that is 0 at the start and end of the cast and 1 at its midpoint. onRenderTick
 * feeds twice that value through an IN_SINE easing, then scales and negates it.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ColorApartPostEffect implements CustomScreenEffect {
    public UomWither wither;

    Minecraft mc = Minecraft.m_91087_();

    @Override
    public String getName() {
        return "color_apart_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/color_apart.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        // The eased value is doubled, scaled by the config multiplier and negated, so the uniform
        // is at or below zero whenever the easing is non-negative.
        PostEffectHandler.updateUniform_post(this, "Multiplier", Easing.IN_SINE.interpolate(getPercent() * 2F, 0, 2) * 2F * (float) Config.Client.uom_aberration_multiplier * -1);
    }

    @Override
    public boolean canUse() {
        return mc.f_91074_ != null && ClientMagicData.isCasting() && ClientMagicData.getCastingSpellId().equals("fantasy_ending:time_stop");
    }

    protected float getPercent() {
        // With a duration of 40 and 30 remaining: (20 - |30 - 20|) / 20 = 0.5; with 20 remaining
        // the result is 1, and with 0 or 40 remaining it is 0.
        return (ClientMagicData.getCastDuration() / 2F - Math.abs(ClientMagicData.getCastDurationRemaining() - ClientMagicData.getCastDuration() / 2F)) / (ClientMagicData.getCastDuration() / 2F);
    }
}
