/*
 * Tells the client to play the phase-swap animation of one UomWither. The packet carries only the
 * entity's int id, written and read as a single int. handle queues handle0 through enqueueWork.
 * handle0 calls phaseSwapAnim only when the id resolves to a UomWither in the current world.
 */
package com.pribenia.uom.common.network.s2c.entity;

import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class UomPhaseChangePacket {

    private final int idOfUser;

    public UomPhaseChangePacket(final int idOfUser) {
        this.idOfUser = idOfUser;
    }

    public static UomPhaseChangePacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new UomPhaseChangePacket(friendlyByteBuf.readInt());
    }

    public static void encode(UomPhaseChangePacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
    }

    public static void handle(UomPhaseChangePacket packet, Supplier<NetworkEvent.Context> context) {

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
            // Ids that are unknown, or that belong to another entity type, are ignored without
            // error.
            if (entity instanceof UomWither wither) {
                wither.phaseSwapAnim();
            }
        }
    }
}
