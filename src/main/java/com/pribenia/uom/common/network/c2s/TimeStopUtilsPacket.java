/*
 * Carries a time stop flag, a UUID and a tick count from client to server, then applies the flag
 * and the count to the sending player. handle defers the work to the main thread, and handle0 does
 * the work only when its checks pass.
 */
package com.pribenia.uom.common.network.c2s;

import com.pribenia.endinglib.util.time.TimeStopEntityData;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.common.items.misc.cb.CreativeBoneItem;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class TimeStopUtilsPacket {
    private final boolean isTimeStop;
    private final UUID user;
    private final int time;

    public TimeStopUtilsPacket(boolean isTimeStop, UUID user, int time) {
        this.isTimeStop = isTimeStop;
        this.user = user;
        this.time = time;
    }

    /**
     * Reads the fields in exactly the order encode writes them (boolean, UUID, int); changing one
     * method without the other misreads every field.
     */
    public static TimeStopUtilsPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new TimeStopUtilsPacket(friendlyByteBuf.readBoolean(), friendlyByteBuf.readUUID(), friendlyByteBuf.readInt());
    }

    public static void encode(TimeStopUtilsPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeBoolean(packet.isTimeStop);
        friendlyByteBuf.writeUUID(packet.user);
        friendlyByteBuf.writeInt(packet.time);
    }

    /**
     * The work is queued to run later on the main thread, while the packet is marked handled
     * straight away.
     */
    public static void handle(TimeStopUtilsPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                TimeStopUtilsPacket.handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(TimeStopUtilsPacket packet, Supplier<NetworkEvent.Context> context) {
        // Acts only when a sender player exists and its m_21205_().m_41720_() result is a
        // CreativeBoneItem; otherwise the packet is dropped without effect.
        if (context.get() != null && context.get().getSender() != null && context.get().getSender().m_21205_().m_41720_() instanceof CreativeBoneItem) {
            // The count is stored before use is called, so the new count is already in place when
            // the flag is applied.
            TimeStopEntityData.setTimeStopCount(context.get().getSender(), packet.time);
            TimeStopUtils.use(packet.isTimeStop, context.get().getSender());
        }
    }
}
