/*
 * Shows a timed overlay in place of the hotbar, alongside a post shader, while the player is
 * alive, carries a ScreenEffectItem and m_6144_ returns true. The instance registers itself on the
 * Forge event bus when it is built. canUse caches its result in a field that the overlay handler
 * reads. Over the first 10 seconds, two centred text lines are revealed by a scissor that widens
 * from the left edge. After that, a spinning triangle grows and fades in. Each time the conditions
 * lapse, the clock resets to 0.
 */
package com.pribenia.uom.client.render.shader.screen.post.custom;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.MyGuiGraphics;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.client.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.common.context.ChatFormattingContext;
import com.pribenia.uom.common.items.ScreenEffectItem;
import com.mojang.math.Axis;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WxxcnHappyNewYearPostEffect implements CustomScreenEffect {
    static Minecraft mc = Minecraft.m_91087_();
    float time = 0F;
    @Override
    public String getName() {
        return "sample_user";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/sample_user.json");
    }
    /**
     * Mirrors the last canUse result so the overlay handler can skip drawing without re-checking
     * the inventory.
     */
    private boolean canUse;

    public WxxcnHappyNewYearPostEffect() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void render(final RenderGuiOverlayEvent.Pre event) {
        // Acts only on the hotbar overlay and cancels it below, so the hotbar is replaced while
        // active.
        if(event.getOverlay().id() == VanillaGuiOverlay.HOTBAR.id()) {
            if(!canUse) return;

            ((ForgeGui)(Object) mc.f_91065_).setupOverlayRenderState(true, false);

            var guiGraphics = MyGuiGraphics.create();
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();
            var poseStack = guiGraphics.pose;
            poseStack.m_85836_();
            var text1 = "2 0 2 5 - 新 年 快 乐";
            float time = TimeContext.Client.currentSeconds() - this.time;
            // The scissor width grows linearly; at 5 seconds the text is revealed across half the
            // screen width.
            float wipeProgress = Math.min(time / 10, 1f);
            float firstTextWipeProgress = Math.min(time / 10f, 1f);
            guiGraphics.m_280588_(0,0, (int) (w * wipeProgress), h);
            guiGraphics.drawCenteredString8x8(mc.f_91062_, text1, w / 2f, h / 2f, ChatFormatting.RED.m_126665_(), ChatFormatting.GOLD.m_126665_());
            guiGraphics.m_280618_();
            guiGraphics.m_280588_(0,0, (int) (w * firstTextWipeProgress), h);
            // The second line sits one font line height plus one pixel below the first.
            guiGraphics.drawCenteredString(mc.f_91062_, Component.m_237113_("感谢有你  sample_user").m_130940_(ChatFormattingContext.FANTASY_ORIGIN()), w / 2f, h / 2f + mc.f_91062_.f_92710_ + 1, 0);
            guiGraphics.m_280618_();
            poseStack.m_85849_();
            // Milliseconds divided by 39.99 give the rotation in degrees, about 25 degrees per
            // second.
            float ticks = Util.m_137550_() / 39.99f;
            // The triangle phase starts 10 seconds in; from then, the local time counts from zero.
            if(time > 10) {
                time -= 10;
                float progress = time / 10f;
                float alpha = Math.min(progress, 1f);

                float factor = 399.2f;
                // The triangle scale grows by 3.2 per second and reaches its cap of 32 after 10
                // more seconds, when alpha also reaches 1.
                float size = Math.min(time * 3.2f, 32f);
                poseStack.m_85836_();
                // Centres the triangle on the screen and pushes it back by 399.2 in depth.
                poseStack.m_252880_(w / 2f, h / 2f, - factor);
                poseStack.m_85841_(size,size,size);
                poseStack.m_252781_(Axis.f_252403_.m_252977_(ticks));
                RendererUtils.renderRegularPolygon(poseStack, Minecraft.m_91087_().m_91269_().m_110104_(),
                        3f, 3, 0.15f,1,  1.0f,1.0f, 1.0f,alpha,
                        MegaRenderType.f_110371_, false
                );
                poseStack.m_85849_();
            }
            event.setCanceled(true);
        }
    }

    @Override
    public void onRenderTick(float partialTicks) {
        if (time == 0F) {
            time = TimeContext.Client.currentSeconds();
        }
        float t = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", t);


    }

    @Override
    public boolean canUse() {
        var player = mc.f_91074_;
        if (player == null || !player.m_6084_()) {
            this.canUse = false;
            return false;
        }
        // Both the inventory check and m_6144_ must hold; when either fails, time is reset so the
        // next activation replays from the start.
        this.canUse = player.m_150109_().m_216874_(itemStack -> itemStack.m_41720_() instanceof ScreenEffectItem) && player.m_6144_();
        if(!canUse) time = 0;
        return this.canUse;
    }
}
