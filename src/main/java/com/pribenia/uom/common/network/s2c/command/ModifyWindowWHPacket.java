/*
 * Server-to-client packet that resizes the client's window to a given width and height, sent as
 * two ints in that order. handle queues handle0 and marks the packet handled. handle0 applies the
 * two values to the window object and then calls a second method on the window. It then confirms
 * to the local player if one exists.
 */
package com.pribenia.uom.common.network.s2c.command;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class ModifyWindowWHPacket {
    private final int width;
    private final int height;

    public ModifyWindowWHPacket(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ModifyWindowWHPacket decode(FriendlyByteBuf friendlyByteBuf) {
        // Width is read first, then height, as encode writes them.
        return new ModifyWindowWHPacket(friendlyByteBuf.readInt(), friendlyByteBuf.readInt());
    }

    public static void encode(ModifyWindowWHPacket source, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(source.width);
        friendlyByteBuf.writeInt(source.height);
    }

    public static void handle(ModifyWindowWHPacket source, Supplier<NetworkEvent.Context> access) {
        access.get().enqueueWork(() -> {
            if (source != null) {
                handle0(source, access);
            }
        });
        access.get().setPacketHandled(true);
    }

    static void handle0(ModifyWindowWHPacket source, Supplier<NetworkEvent.Context> access) {
        Minecraft mc = Minecraft.m_91087_();
        // The values are passed through as received; no range check is done here.
        mc.m_91268_().m_166447_(source.width, source.height);
        mc.m_91268_().m_85435_();
        // The resize runs even with no player; only the confirmation message depends on one.
        if (mc.f_91074_ != null) mc.f_91074_.m_5661_(Component.m_237113_("Successful!"), false);
    }
}
