/*
 * Drives the Multiplier uniform of an aberration post shader from the local player's distance to a
 * UomWither. canUse scans ticking entities, keeps the first UomWither found in wither and sets
 * maxSize from its final-skill timer. onRenderTick reads that wither and maxSize, so canUse must
 * run first for the distance branch to have a target. When the camera entity is itself a
 * UomWither, a random multiplier is held for a random span instead. Within 1.5 of the wither it
 * calls m_172783_ on f_91063_, and integer makes m_109086_ run once on leaving that range.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AberrationDistortionPostEffect implements CustomScreenEffect {
    /**
     * Set by canUse when a scan finds a UomWither and kept when later scans find none, so it stays
     * null only until the first match.
     */
    public UomWither wither;

    @Override
    public String getName() {
        return "aberration_distortion_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/aberration.json");
    }

    /**
     * Holds 0 after a close-range frame and -1 otherwise.
     */
    int integer = -1;
    /**
     * Random multiplier shown while the camera is a UomWither; stayingTime counts the frames left
     * before it drops back to 0.
     */
    float nowRandMul = 0;
    int stayingTime = 0;
    /**
     * Range within which canUse keeps the effect on: 20 normally, wider during the wither's final
     * skill.
     */
    float maxSize = 20;
    Minecraft mc = Minecraft.m_91087_();

    @Override
    public void onRenderTick(float partialTicks) {
        if (mc.f_91074_ != null) {
            // With no wither, Float.MAX_VALUE keeps the close-range branch below from running.
            float distance = wither != null ? mc.f_91074_.m_20270_(wither) : Float.MAX_VALUE;
            if (mc.f_91075_ instanceof UomWither e) {
                // Each frame has a 2% chance to start a burst, but only when none is running; the
                // burst length comes from m_216339_(30, 60).
                if (e.m_217043_().m_188501_() < 0.02f && stayingTime <= 0) {
                    nowRandMul = e.m_217043_().m_188501_();
                    stayingTime = e.m_217043_().m_216339_(30, 60);
                }
                if (stayingTime > 0) stayingTime--;
                else nowRandMul = 0;
                PostEffectHandler.updateUniform_post(this, "Multiplier", nowRandMul);
            } else {
                // x grows as the player nears: with maxSize 20 and distance 10, x = (20-10)*0.1/1
                // = 1; with maxSize 60 the same distance gives 50*0.1/3 ≈ 1.67.
                float x = (maxSize - distance) * 0.1F / (maxSize / 20);
                // Eased base plus jitter of up to ±0.04 scaled by closeness (1 -
                // distance/maxSize), both multiplied by the client config factor.
                PostEffectHandler.updateUniform_post(this, "Multiplier",
                        Easing.IN_SINE.interpolate(x, 0f, 2)
                                * (float) Config.Client.uom_aberration_multiplier + (float) (Math.random() - 0.5) * (1.0F - distance / maxSize) * 0.08F * (float) Config.Client.uom_aberration_multiplier);
            }
            if (distance < 1.5f) {
                mc.f_91063_.m_172783_();
                integer = 0;
                if (wither.m_213877_() || wither.m_21224_()) mc.f_91063_.m_109086_();
            } else {
                // Only the first frame after leaving the range calls m_109086_, because integer is
                // then set to -1.
                if (integer == 0) mc.f_91063_.m_109086_();
                integer = -1;
            }
        }
    }

    @Override
    public boolean canUse() {
        if (mc.f_91075_ instanceof UomWither) {
            return true;
        }

        LocalPlayer player = mc.f_91074_;

        if (player != null) {
            // The scan runs only on even, positive player tick counts; other ticks reuse the
            // previous wither and maxSize.
            if (player.f_19797_ % 2 == 0 && player.f_19797_ > 0) {
                for (Entity entity : CustomInLevelRendererDispatcher.allTickingEntities) {
                    if (entity.m_20275_(player.m_20185_(), player.m_20186_(), player.m_20189_()) > 130 * 130) continue;
                    if (entity instanceof UomWither w) {
                        wither = w;
                        if (wither.finalSkillComing()) {
                            // Maps getFinallyDeathTime to 0..1: 1460 gives 0, 60 gives 1, and
                            // values beyond are clamped.
                            float hTime = Mth.m_14036_((1460 - wither.getFinallyDeathTime()) / 1400f, 0, 1);
                            float finalScale = 1;
                            // Ramps up over the first 3% and down over the last 5%: hTime 0.975 or
                            // 0.015 gives 0.5, values between give 1.
                            if (hTime > 0.95f) finalScale = 1 - ((hTime - 0.95f) / (1 - 0.95f));
                            else if (hTime < 0.03f) finalScale = (hTime / 0.03f);
                            maxSize = UomWither.FZF_MAX_RADIUS * finalScale * 2 + 20;
                        } else {
                            maxSize = 20;
                        }
                        // Only the first matching UomWither in iteration order is used.
                        break;
                    }
                }
            }
            return wither != null && !wither.m_213877_() && player.m_20270_(wither) < maxSize && !player.m_5833_();
        } else return false;
    }
}
