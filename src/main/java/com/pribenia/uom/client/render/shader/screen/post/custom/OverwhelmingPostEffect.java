/*
 * Desaturates the screen while the player has the OVERWHELMING effect. A static tick counter
 * climbs by one per client program tick while the effect is present, up to 95, and falls by one
 * per tick once it is gone. tickCountO keeps the previous value, and onRenderTick interpolates
 * between the two, so saturation changes smoothly across frames.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.event.ClientProgramTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class OverwhelmingPostEffect implements CustomScreenEffect {
    static Minecraft mc = Minecraft.m_91087_();
    float saturation = 1F;
    /**
     * Static, so every instance shares one fade state driven by the static event handler.
     */
    static int tickCount = 0;
    static int tickCountO = 0;

    @Override
    public String getName() {
        return "overwhelming.json";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/overwhelming.json");
    }

    @Override
    public void onRenderTick(float partialTicks) {
        // Interpolated ticks minus one; at tickCount 95 with tickCountO 94 and partialTicks 0,
        // ticks is 93, giving saturation 1 - 0.93 = 0.07.
        float ticks = Mth.m_14179_(partialTicks, tickCountO, tickCount) - 1;
        PostEffectHandler.updateUniform_post(this, "Saturation", Math.max(0.05F, saturation - ticks * 0.01F));
    }

    @Override
    public boolean canUse() {
        if (tickCount <= 0 && tickCountO <= 0) {
            return false;
        }
        // The effect turns on only once the counter exceeds 1 and turns off as it fades back to 1.
        if (tickCount <= 1) {
            return false;
        }
        return true;
    }

    @SubscribeEvent
    public static void clientProgramTick(ClientProgramTickEvent event) {
        var player = mc.f_91074_;
        if (player == null) {
            return;
        }
        // Runs in the non-END phase, and the counter freezes while the game is paused.
        if (event.phase != TickEvent.Phase.END) {
            tickCountO = tickCount;
            if (!mc.m_91104_()) {
                if (player.m_21023_(ModMobEffects.OVERWHELMING.get())) {
                    if (tickCount < 95) {
                        tickCount++;
                    }
                } else if (tickCount > 0) {
                    tickCount--;
                }
            }
        }
    }
}
