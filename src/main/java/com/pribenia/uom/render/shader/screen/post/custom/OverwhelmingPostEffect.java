/*
 * Desaturates the screen while the local player has the OVERWHELMING effect. A Forge client tick
 * handler raises a static counter while the effect is present, up to 95 ticks (20 * 4.75), and
 * lowers it toward zero otherwise, saving the previous value in tickCountO. onRenderTick combines
 * both counts with partialTicks to lower Saturation by 0.01 per tick, and canUse keeps the effect
 * on while the counter exceeds 1.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.event.ClientProgramTickEvent;
import com.pribenia.uom.register.ModMobEffects;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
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
    @Override
    public String getName() {
        return "overwhelming.json";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/overwhelming.json");
    }

    static Minecraft mc = Minecraft.m_91087_();
    float saturation = 1;

    @Override
    public void onRenderTick(float partialTicks) {
        float ticks = Mth.m_14179_(partialTicks, tickCountO, tickCount) - 1;
        // At the top count of 95 this gives 1 - 94*0.01 = 0.06, so the 0.05 floor is not reached.
        PostEffectHandler.updateUniform_post(this, "Saturation", Math.max(0.05F, saturation - ticks * 0.01F));
    }

    @Override
    public boolean canUse() {
        if (tickCount <= 0 && tickCountO <= 0) return false;
        return tickCount > 1;
    }

    static int tickCount = 0;
    static int tickCountO = 0;

    @SubscribeEvent
    public static void clientProgramTick(ClientProgramTickEvent event) {
        LocalPlayer player = mc.f_91074_;
        // Only the start phase counts, so the counter moves once per client tick.
        if (player == null || event.phase == TickEvent.Phase.END) return;
        tickCountO = tickCount;
        // tickCountO is updated before this return, so while f_91012_ is set both counts match and
        // saturation holds steady.
        if (mc.f_91012_) return;
        if (player.m_21023_(ModMobEffects.OVERWHELMING.get()) && (tickCount < 20 * 4.75f)) {
            tickCount++;
        } else {
            if (tickCount > 0) tickCount--;
        }
    }

}
