/*
 * Drives the aberration post shader's Multiplier from how close the player is to a UomWither.
 * canUse finds the wither, either as the camera entity or by scanning ticking entities, and sets
 * the active radius maxSize from the wither's final-skill timing. onRenderTick then reads that
 * wither and radius each frame. When the camera is the wither itself, the multiplier flickers at
 * random instead. Within 1.5 blocks it also calls into the game renderer, and hudState makes the
 * matching call run once on leaving that range.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.uom.Config;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.Easing;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AberrationDistortionPostEffect implements CustomScreenEffect {
    /**
     * Assigned by canUse from the camera or the entity scan and never cleared in this class, so
     * onRenderTick measures against the last wither found.
     */
    public UomWither wither;
    /**
     * Set to 0 once the close-range renderer call has been made, and back to -1 after the leaving
     * call, so that call is not repeated on every frame.
     */
    int hudState = -1;
    /**
     * Random multiplier used only while the camera is the wither; stayingTime counts down the
     * frames it is held.
     */
    float nowRandMul = 0;
    int stayingTime = 0;
    /**
     * Radius within which the effect is active and against which the distance falloff is scaled;
     * canUse recomputes it on each scan.
     */
    float maxSize = 20;

    Minecraft mc = Minecraft.m_91087_();

    @Override
    public String getName() {
        return "aberration_distortion_post_effect";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/aberration.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        if (mc.f_91074_ != null) {
            // Uses the wither set by canUse; this distance feeds the falloff branch and the 1.5
            // check below.
            float distance = mc.f_91074_.m_20270_(wither);
            if (mc.f_91075_ instanceof UomWither uomWither) {
                // On a frame with no hold running, there is a 2% chance to pick a new random
                // multiplier in [0,1) and hold it for 30 to 60 frames. When the hold ends, the
                // multiplier drops back to 0.
                if (uomWither.m_217043_().m_188501_() < 0.02F && stayingTime <= 0) {
                    nowRandMul = uomWither.m_217043_().m_188501_();
                    stayingTime = uomWither.m_217043_().m_216339_(30, 60);
                }
                if (stayingTime > 0) {
                    stayingTime--;
                } else {
                    nowRandMul = 0;
                }
                PostEffectHandler.updateUniform_post(this, "Multiplier", nowRandMul);
            } else {
                // This equals (maxSize - distance) * 2 / maxSize, so f runs from 0 at the edge to
                // 2 on top of the wither, whatever maxSize is; with maxSize 20 and distance 10, f
                // is 1.0.
                var f = (maxSize - distance) * 0.1F / (maxSize / 20F);
                // The jitter term spans ±0.04 times (1 - distance/maxSize) times the config value:
                // about ±0.02 at distance 10 of 20, and nothing at the edge.
                PostEffectHandler.updateUniform_post(this, "Multiplier", Easing.IN_SINE.interpolate(f, 0, 2) * (float) Config.Client.uom_aberration_multiplier + (float) (Math.random() - 0.5) * (1 - (distance / maxSize)) * 0.08F * (float) Config.Client.uom_aberration_multiplier);
            }

            if (distance < 1.5f) {
                mc.f_91063_.m_172783_();
                hudState = 0;
                // A removed or dying wither triggers the leaving call at once, even while the
                // player is still close.
                if (wither.m_213877_() || wither.m_21224_()) {
                    mc.f_91063_.m_109086_();
                }
            } else {
                if (hudState == 0) {
                    mc.f_91063_.m_109086_();
                }
                hudState = -1;
            }
        }
    }

    @Override
    public boolean canUse() {
        if (mc.f_91075_ instanceof UomWither cameraWither) {
            wither = cameraWither;
            return true;
        }
        var player = mc.f_91074_;
        if (player != null) {
            // Scans only on even, positive player tick counts; on other ticks the wither and
            // maxSize from the last scan stay in use.
            if (player.f_19797_ % 2 == 0 && player.f_19797_ > 0) {
                for (Entity entity : CustomInLevelRendererDispatcher.allTickingEntities) {
                    // Compares squared distance, so 16900 means 130 blocks.
                    if (entity.m_20275_(player.m_20185_(), player.m_20186_(), player.m_20189_()) > 130 * 130) {
                        continue;
                    }
                    if (entity instanceof UomWither uomWither) {
                        wither = uomWither;
                        if (wither.finalSkillComing()) {
                            // At getFinallyDeathTime 1460 the progress is 0; at 60 it is 1400/1400
                            // = 1.
                            float hTime = 1460 - wither.getFinallyDeathTime();
                            float animationProgress = hTime / 1400F;
                            float finalScale = Mth.m_14036_(animationProgress, 0f, 1f);
                            // The scale ramps from 0 to 1 over the first 3% of progress, holds at
                            // 1, then falls back to 0 over the last 5%; for example, 0.015 gives
                            // 0.5 and 0.975 gives 0.5.
                            float rBezier = finalScale > 0.95f ? 1f - (finalScale - 0.95f) / 0.050000012F : finalScale < 0.03f ? finalScale / 0.03f : 1f;
                            // Full scale gives a radius of twice FZF_MAX_RADIUS plus 20; scale 0
                            // gives the base 20.
                            this.maxSize = UomWither.FZF_MAX_RADIUS * rBezier * 2F + 20F;
                        } else {
                            this.maxSize = 20F;
                        }
                        break;
                    }
                }
            }
            // Also true between scans if the last found wither is still present and within
            // maxSize.
            return wither != null && !wither.m_213877_() && player.m_20270_(wither) < maxSize && !player.m_5833_();
        }
        return false;
    }
}
