/*
 * Draws a full-screen message and a shader-driven animation while the local player passes m_6084_
 * and m_6144_ and carries a ScreenEffectItem. Each instance registers itself on the Forge event
 * bus. canUse stores its result in a field for the overlay handler and resets the start time when
 * it fails. When that field is set, the handler replaces the hotbar overlay with two centred lines
 * revealed left to right over ten seconds, then a spinning polygon that grows and fades in over
 * the next ten. onRenderTick starts the clock on its first frame and sends elapsed seconds to
 * iTime.
 */
package com.pribenia.uom.render.shader.screen.post.custom;

import com.pribenia.uom.context.ChatFormattingContext;
import com.pribenia.uom.item.ScreenEffectItem;
import com.pribenia.uom.render.MyGuiGraphics;
import com.pribenia.uom.render.RendererUtils;
import com.pribenia.uom.render.shader.MegaRenderType;
import com.pribenia.uom.render.shader.screen.CustomScreenEffect;
import com.pribenia.uom.render.shader.screen.post.PostEffectHandler;
import com.pribenia.uom.util.time.TimeContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WxxcnHappyNewYearPostEffect implements CustomScreenEffect {
    @Override
    public String getName() {
        return "sample_user";
    }

    @Override
    public ResourceLocation getShaderLocation() {
        return new ResourceLocation("fantasy_ending", "shaders/post/sample_user.json");
    }

    static Minecraft mc = Minecraft.m_91087_();
    /**
     * Start time in seconds, shared by the overlay and the shader; 0 means the next onRenderTick
     * sets it.
     */
    float time = 0;

    public WxxcnHappyNewYearPostEffect() {
        // Without this registration the render handler below would never receive overlay events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Last result of canUse(), read by the overlay handler to decide whether to draw.
     */
    private boolean canUse;

    @SubscribeEvent
    public void render(RenderGuiOverlayEvent.Pre event) {
        // Only the hotbar overlay is handled, and it is cancelled after drawing, so the text and
        // polygon take its place.
        if (event.getOverlay().id() == VanillaGuiOverlay.HOTBAR.id()) {
            if (!canUse) return;
            ((ForgeGui) mc.f_91065_).setupOverlayRenderState(true, false);
            MyGuiGraphics guiGraphics = MyGuiGraphics.create();
            int screenWidth = mc.f_90990_.m_85445_();
            int screenHeight = mc.f_90990_.m_85446_();

            PoseStack pose = guiGraphics.pose;

            pose.m_85836_();

            String s = "2 0 2 5 - 新 年 快 乐";

            float seconds = TimeContext.Client.currentSeconds() - time;
            // Each reveal spans a fraction of the screen width reached after 10 seconds: at 5
            // seconds the region given to m_280588_ covers half the width.
            float percent = Math.min(seconds / 10.0F, 1.0F);
            float percent1 = Math.min(seconds / 10.0F, 1.0F);
            guiGraphics.m_280588_(0, 0, (int) (screenWidth * percent), screenHeight);
            guiGraphics.drawCenteredString8x8(mc.f_91062_, s, screenWidth / 2f, screenHeight / 2f, ChatFormatting.RED.m_126665_(), ChatFormatting.GOLD.m_126665_());
            guiGraphics.m_280618_();

            guiGraphics.m_280588_(0, 0, (int) (screenWidth * percent1), screenHeight);
            // The second line sits f_92710_ plus 1 below the screen centre, under the first.
            guiGraphics.drawCenteredString(mc.f_91062_, Component.m_237113_("感谢有你  sample_user").m_130940_(ChatFormattingContext.FANTASY_ORIGIN()), screenWidth / 2f, screenHeight / 2f + mc.f_91062_.f_92710_ + 1, 0);
            guiGraphics.m_280618_();

            pose.m_85849_();

            // The angle grows by 1 for every 39.99 units of Util.m_137550_().
            float mul = (Util.m_137550_() / 39.99F);
            // The polygon phase runs on its own clock after 10 seconds: at 15 seconds this becomes
            // 5, giving alpha 0.5 and scale 16, which reach 1 and 32 at 20 seconds.
            if (seconds > 10) {
                seconds -= 10;
                float percent2 = seconds / 10.0F;
                percent2 = Math.min(percent2, 1);
                float alpha = Math.min(percent2, 1);

                float scale = Math.min(seconds * (32 / 10f), 32);

                pose.m_85836_();
                // Moves to the screen centre at depth -399.2 before scaling and rotating.
                pose.m_252880_(screenWidth / 2f, screenHeight / 2f, -399.2f);
                pose.m_85841_(scale, scale, scale);
                pose.m_252781_(Axis.f_252403_.m_252977_(mul));
                RendererUtils.renderRegularPolygon(pose, Minecraft.m_91087_().f_90993_.m_110104_(), 3f, 3, 0.15f, 1, 1, 1, 1, alpha, MegaRenderType.f_110371_, false);
                pose.m_85849_();
            }

            event.setCanceled(true);
        }
    }

    @Override
    public void onRenderTick(float partialTicks) {
        if (time == 0) time = TimeContext.Client.currentSeconds();
        float time2 = TimeContext.Client.currentSeconds() - time;
        PostEffectHandler.updateUniform_post(this, "iTime", time2);
    }

    @Override
    public boolean canUse() {
        LocalPlayer player = mc.f_91074_;
        // Clearing the field here stops the overlay from drawing when there is no player or
        // m_6084_ is false.
        if (player == null || !player.m_6084_()) {
            canUse = false;
            return false;
        }
        canUse = player.m_150109_().m_216874_(itemStack -> itemStack.m_41720_() instanceof ScreenEffectItem) && player.m_6144_();
        // Resetting time when the condition fails restarts both the reveal and iTime the next time
        // it holds.
        if (!canUse) time = 0;
        return canUse;
    }
}
