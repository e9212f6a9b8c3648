/*
 * Carries one text component from server to client and hands it to ChangeInfoHandler.addInfo,
 * which shows it above the hotbar for a few seconds. decode reads back what encode writes, and
 * handle schedules handle0 on the client's main thread.
 */
package com.pribenia.uom.common.network.s2c.command;

import com.pribenia.uom.event.eventhandler.client.screen.ChangeInfoHandler;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client packet that shows a piece of text on the player's screen, as the displayInfo
 * command asks.
 */
public class DisplayInfoPacket {
    private final Component info;

    public DisplayInfoPacket(Component info) {
        this.info = info;
    }

    public static DisplayInfoPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new DisplayInfoPacket(friendlyByteBuf.m_130238_());
    }

    public static void encode(DisplayInfoPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_130083_(packet.info);
    }

    public static void handle(DisplayInfoPacket packet, Supplier<NetworkEvent.Context> context) {
        // handle0 runs later inside enqueueWork, so ChangeInfoHandler's list is filled from the
        // game thread; setPacketHandled(true) is called at once, before that queued work has run.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(DisplayInfoPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        // A packet that arrives while f_91074_ is null is dropped without any message being
        // stored.
        if (mc.f_91074_ != null) {
            ChangeInfoHandler.addInfo(packet.info);
        }
    }
}
