/*
 * Starts a BeamBottomRenderer effect at a point on the client. The packet carries a position as
 * three doubles, two rotation floats and an int lifetime, encoded in that order. handle queues
 * handle0 on the main thread, which builds the renderer, sets its MAX_LIFE and enables it when
 * f_91073_ is present.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.BeamBottomRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BeamBottomRendererPacket {
    private final double x, y, z;
    private final float xR;

    private final float yR;

    /**
     * Lifetime as sent; the renderer gets a fifth of it by integer division, so the default 100
     * gives a MAX_LIFE of 20.
     */
    private final int maxlife;

    public BeamBottomRendererPacket(double x, double y, double z, float xR, float yR, int maxLife) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xR = xR;
        this.yR = yR;
        this.maxlife = maxLife;

    }

    public BeamBottomRendererPacket(double x, double y, double z, float xR, float yR) {
        // Short form with a lifetime of 100.
        this(x, y, z, xR, yR,100);
    }

    public static BeamBottomRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        // Fields must be read in the order encode writes them: three doubles, two floats, then the
        // int.
        return new BeamBottomRendererPacket(friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(),
                friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(),friendlyByteBuf.readInt());
    }

    public static void encode(BeamBottomRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {

        friendlyByteBuf.writeDouble(packet.x);
        friendlyByteBuf.writeDouble(packet.y);
        friendlyByteBuf.writeDouble(packet.z);
        friendlyByteBuf.writeFloat(packet.xR);
        friendlyByteBuf.writeFloat(packet.yR);
        friendlyByteBuf.writeInt(packet.maxlife);
    }

    public static void handle(BeamBottomRendererPacket packet, Supplier<NetworkEvent.Context> context) {
           context.get().enqueueWork(() -> {
               if (packet != null) {
                    handle0(packet,context);
                }
            });
           context.get().setPacketHandled(true);
    }
    static void handle0(BeamBottomRendererPacket packet,Supplier<NetworkEvent.Context> context){
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            BeamBottomRenderer renderer = new BeamBottomRenderer(packet.x, packet.y, packet.z, packet.xR, packet.yR);
            // MAX_LIFE is set after construction but before enable.
            renderer.MAX_LIFE = packet.maxlife/5;
            renderer.enable();
        }
    }

}
