/*
 * Tells the client to play a UomWither's phase swap animation. The packet carries only the
 * wither's int id. handle queues handle0 on the main thread and marks the packet handled. handle0
 * calls phaseSwapAnim when f_91073_ is present and the id resolves to a UomWither, and otherwise
 * returns without effect.
 */
package com.pribenia.uom.network.s2c.entity;

import com.pribenia.uom.entity.boss.uom.UomWither;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class UomPhaseChangePacket {
    private final int idOfUser;

    public UomPhaseChangePacket(int idOfUser) {
        this.idOfUser = idOfUser;
    }

    public static UomPhaseChangePacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new UomPhaseChangePacket(friendlyByteBuf.readInt());
    }

    public static void encode(UomPhaseChangePacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
    }

    public static void handle(UomPhaseChangePacket packet, Supplier<NetworkEvent.Context> context) {
        // The null check guards only the queued work; the handled flag below is set whether or not
        // that work runs.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(UomPhaseChangePacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {

            Entity entity = mc.f_91073_.m_6815_(packet.idOfUser);
            if (!(entity instanceof UomWither)) {
                return;
            }
            UomWither wither = (UomWither) entity;
            wither.phaseSwapAnim();
        }

    }

}
