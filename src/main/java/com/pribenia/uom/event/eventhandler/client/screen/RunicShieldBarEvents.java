/*
 * Draws a runic shield bar on the HUD right after the hotbar overlay renders. It picks the
 * player's FE shield or magic shield capability. It then draws a label with the shield's name and
 * remaining seconds, a frame, a full energy strip, and hurt and cooldown overlays whose widths
 * shrink as their timers run down. Sizes scale with the window, and the position comes from
 * Config.Client offsets.
 */
package com.pribenia.uom.event.eventhandler.client.screen;

import com.pribenia.endinglib.mixin.accessor.AccessorGuiGraphics;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.client.render.MyGuiGraphics;
import com.pribenia.uom.client.render.RendererContext;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IFeShieldCapability;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.items.armor.FantasyEndingArmorItem;
import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RunicShieldBarEvents {
    /**
     * Captured once when the class loads, so f_91074_ is checked for null on each frame before
     * use.
     */
    static Minecraft mc = Minecraft.m_91087_();

    @SubscribeEvent
    public static void renderOverlay(RenderGuiOverlayEvent.Post event) {
        // Reacts only to the post-render of the hotbar overlay, and only while f_91074_ is set.
        if (event.getOverlay().id() == VanillaGuiOverlay.HOTBAR.id() && mc.f_91074_ != null) {
            IRunicShieldCapability capability = ModCapabilities.getCapability(mc.f_91074_, ModCapabilities.MAGIC_SHIELD_EC);
            IFeShieldCapability feShieldCapability = ModCapabilities.getCapability(mc.f_91074_, ModCapabilities.FE_SHIELD_EC);

            // The FE shield counts only at exactly level 4936 and only when
            // FantasyEndingArmorItem.is4Armor passes for the player.
            boolean isFeShield = feShieldCapability != null && feShieldCapability.getLevel() == 4936 && FantasyEndingArmorItem.is4Armor(mc.f_91074_);
            boolean enable = capability != null && capability.getLevel() > 0 || feShieldCapability != null && isFeShield;

            if (enable) {
                // When both shields qualify, the FE shield wins; it can be held as
                // IRunicShieldCapability because IFeShieldCapability is its subtype.
                IRunicShieldCapability inst = isFeShield ? feShieldCapability : capability;
                // Interpolates between ticks: hurtTime 3 at partial tick 0.4 gives 2.6, and
                // clamping keeps an expired timer at 0 so no overlay is drawn.
                float hurtPartials = Math.max(0f, inst.hurtTime() - mc.getPartialTick());
                float cooldownsPartial = Math.max(0f, inst.getCooldowns() - mc.getPartialTick());

                // Each scale maps the frame to a fixed share of the window: with m_85445_ at 400
                // and a frame width of 200, 0.290625 / 0.5 = 0.58125, so the frame spans 116.25
                // units, which is 0.290625 of 400.
                float scaleWidth = 0.290625f / (RendererContext.RUNIC_SHIELD_FRAME.width() / (float) mc.m_91268_().m_85445_());
                float scaleHeight = 0.026392f / (RendererContext.RUNIC_SHIELD_FRAME.height() / (float) mc.m_91268_().m_85446_());
                float startX = Config.Client.runic_shield_x;
                // Anchored to the bottom via m_85446_, shifted by the configured runic_shield_upY,
                // and raised by the scaled frame height plus 3.
                float startY = mc.m_91268_().m_85446_() + Config.Client.runic_shield_upY - (3 + RendererContext.RUNIC_SHIELD_FRAME.height()) * scaleHeight;
                MyGuiGraphics guiGraphics = new MyGuiGraphics(event.getGuiGraphics());
                PoseStack stack = guiGraphics.pose;

                stack.m_85836_();
                stack.m_85841_(scaleWidth, scaleHeight, 1);
                // Remaining lifetime in ticks divided by 20 gives seconds, e.g. 130 ticks left
                // shows 6.5s.
                String text = Component.m_237115_(inst.getTranslationKeyName()).getString() + " " + Utils.stringTruncation((inst.maxLifeTime() - inst.tickCount()) / 20f, 1) + "s";
                float textWidth = MegaFont.FantasyFont.m_92895_(text);
                // This pass is scaled but not translated, so the start coordinates are divided by
                // the scale; the text is centred over the frame and lifted by f_92710_ above its
                // top.
                MegaFont.FantasyFont.m_168645_(FormattedCharSequence.m_13714_(text, Style.f_131099_), (startX / scaleWidth) + RendererContext.RUNIC_SHIELD_FRAME.width() / 2f - (textWidth / 2), (startY / scaleHeight) - MegaFont.FantasyFont.f_92710_, MegaFont.getDarkColor(0x567283), 0x596460, guiGraphics.pose.m_85850_().m_252922_(), guiGraphics.bufferSource, 0xF000F0);
                ((AccessorGuiGraphics) guiGraphics).callFlushIfUnmanaged();
                stack.m_85849_();

                stack.m_85836_();
                stack.m_252880_(startX, startY, 0);

                stack.m_85841_(scaleWidth, scaleHeight, 1);
                guiGraphics.blit(RendererContext.RUNIC_SHIELD_FRAME.texture(), 0.0001F, 0.0001F, RendererContext.RUNIC_SHIELD_FRAME.startX(), RendererContext.RUNIC_SHIELD_FRAME.startY(),
                        RendererContext.RUNIC_SHIELD_FRAME.width(), RendererContext.RUNIC_SHIELD_FRAME.height());

                // Offsets by the energy texture's startX and centres the energy strip vertically
                // in the frame, e.g. a frame height of 20 and an energy height of 10 give 5.
                stack.m_252880_(RendererContext.RUNIC_SHIELD_ENERGY.startX(), (RendererContext.RUNIC_SHIELD_FRAME.height() - RendererContext.RUNIC_SHIELD_ENERGY.height()) / 2f, 0);
                guiGraphics.blit(RendererContext.RUNIC_SHIELD_ENERGY.texture(), 0.0001F, 0.00001f, RendererContext.RUNIC_SHIELD_ENERGY.startX(), RendererContext.RUNIC_SHIELD_ENERGY.startY(),
                        RendererContext.RUNIC_SHIELD_ENERGY.width(), RendererContext.RUNIC_SHIELD_ENERGY.height(), 256, 256);

                if (hurtPartials > 0) {
                    // The overlay width follows the hurt timer: hurtPartials of 5 covers half the
                    // energy width, and 10 covers all of it.
                    BossbarEvents.blitHurtBar(guiGraphics.m_280168_(), RendererContext.RUNIC_SHIELD_ENERGY.texture(), 0.0001F,
                            0.00001f, RendererContext.RUNIC_SHIELD_ENERGY.startX(), RendererContext.RUNIC_SHIELD_ENERGY.startY(), (hurtPartials / 10f) * RendererContext.RUNIC_SHIELD_ENERGY.width(),
                            RendererContext.RUNIC_SHIELD_ENERGY.height(), 256, 256, mc.f_91074_.f_19797_);
                }

                if (cooldownsPartial > 0) {
                    // The overlay width is the remaining share of getPerCooldowns, e.g. 30 of 60
                    // gives half the cooldown texture width.
                    guiGraphics.blit(RendererContext.RUNIC_SHIELD_ENERGY_COOLDOWN.texture(), 0.0001F, 0.00001f, RendererContext.RUNIC_SHIELD_ENERGY_COOLDOWN.startX(),
                            RendererContext.RUNIC_SHIELD_ENERGY_COOLDOWN.startY(), (cooldownsPartial / inst.getPerCooldowns()) * RendererContext.RUNIC_SHIELD_ENERGY_COOLDOWN.width(),
                            RendererContext.RUNIC_SHIELD_ENERGY_COOLDOWN.height());
                }

                stack.m_85849_();
            }
        }
    }
}
