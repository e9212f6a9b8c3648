/*
 * Pushes a negative Multiplier to a colour-split post shader while the local player is casting the
 * time_stop spell reported by ClientMagicData. getPercent gives the cast's position relative to
 * its midpoint, and onRenderTick eases double that value and scales it by the client aberration
 * setting.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;

import io.redspace.ironsspellbooks.player.ClientMagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ColorApartPostEffect implements CustomScreenEffect {
    public UomWither wither;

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
        // The eased input runs 0..2 as the percent runs 0..1, and the sign makes the uniform zero
        // or negative.
        PostEffectHandler.updateUniform_post(this, "Multiplier", -1 * (2f * Easing.IN_SINE.interpolate(this.getPercent() * 2, 0f, 2)) * (float) Config.Client.uom_aberration_multiplier);
    }

    @Override
    public boolean canUse() {
        return mc.f_91074_ != null && ClientMagicData.isCasting() && ClientMagicData.getCastingSpellId().equals("fantasy_ending:time_stop");
    }

    Minecraft mc = Minecraft.m_91087_();

    protected float getPercent() {
        // Rises from 0 to 1 at mid-cast and back: with duration 40 and 30 remaining, half is 20,
        // |30-20| = 10, so (20-10)/20 = 0.5.
        return (ClientMagicData.getCastDuration() / 2f - Math.abs(ClientMagicData.getCastDurationRemaining() - ClientMagicData.getCastDuration() / 2f)) / (ClientMagicData.getCastDuration() / 2f);
    }
}
