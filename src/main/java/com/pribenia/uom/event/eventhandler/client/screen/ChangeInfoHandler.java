/*
 * Keeps a time-stamped list of messages added by addInfo, which DisplayInfoPacket calls from its
 * queued work. The list is drawn after the vanilla hotbar overlay, and entries older than
 * SHOW_MILLIS are pruned on each render. Both methods lock the list, and render copies it so
 * drawing happens outside the lock.
 */
package com.pribenia.uom.event.eventhandler.client.screen;

import com.pribenia.uom.client.render.MyGuiGraphics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Short messages shown above the hotbar, newest at the bottom. Each stays for three seconds.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ChangeInfoHandler {
    private static final long SHOW_MILLIS = 3000L;
    private static final List<Info> infos = new ArrayList<>();

    public static void addInfo(Component info) {
        synchronized (infos) {
            infos.add(new Info(info, Util.m_137550_()));
        }
    }

    @SubscribeEvent
    public static void render(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay().id() != VanillaGuiOverlay.HOTBAR.id()) {
            return;
        }
        List<Info> shown;
        // Ages use the same clock call as addInfo: an entry stamped at 1000 is removed by the
        // first render after 4000.
        long now = Util.m_137550_();
        synchronized (infos) {
            for (Iterator<Info> iterator = infos.iterator(); iterator.hasNext(); ) {
                if (now - iterator.next().time() > SHOW_MILLIS) {
                    iterator.remove();
                }
            }
            shown = new ArrayList<>(infos);
        }
        if (shown.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        MyGuiGraphics graphics = new MyGuiGraphics(event.getGuiGraphics());
        float x = mc.m_91268_().m_85445_() / 2f;
        // Drawing starts 72 pixels above the bottom edge and moves upward one font line plus one
        // pixel for each message, beginning with the last entry.
        float y = mc.m_91268_().m_85446_() - 72;
        for (int i = shown.size() - 1; i >= 0; i--) {
            graphics.drawCenteredString(mc.f_91062_, shown.get(i).info(), x, y, 0xFFFFFF);
            y -= mc.f_91062_.f_92710_ + 1;
        }
    }

    private record Info(Component info, long time) {
    }
}
