/*
 * Sends a wave effect's position, view rotation and final scale to the client, which enables a
 * WaveCustomRenderer built from those values. encode writes the two vectors and then the float,
 * and decode reads them back in the same order into the three-argument constructor. handle queues
 * handle0 through enqueueWork and marks the packet handled straight away. The renderer is created
 * only when mc.f_91073_ is non-null.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.WaveCustomRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class WaveCustomRendererPacket {

    private final Vector3f pos;
    private final Vector3f viewRotation;
    private final float finalScale;

    /**
     * In this two-argument form the final scale is fixed at 1.
     */
    public WaveCustomRendererPacket(Vector3f pos, Vector3f viewRotation) {
        this.pos = pos;
        this.viewRotation = viewRotation;
        this.finalScale = 1;
    }

    public WaveCustomRendererPacket(Vector3f pos, Vector3f viewRotation, float finalScale) {
        this.pos = pos;
        this.viewRotation = viewRotation;
        this.finalScale = finalScale;
    }

    public static WaveCustomRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new WaveCustomRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.m_269394_(), friendlyByteBuf.readFloat());
    }


    public static void encode(WaveCustomRendererPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(shamMsg.pos);
        friendlyByteBuf.m_269582_(shamMsg.viewRotation);
        friendlyByteBuf.writeFloat(shamMsg.finalScale);
    }

    public static void handle(WaveCustomRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                WaveCustomRendererPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(WaveCustomRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The components are unpacked so the renderer receives seven floats: position, then
            // rotation, then scale.
            new WaveCustomRenderer(shamMsg.pos.x, shamMsg.pos.y, shamMsg.pos.z, shamMsg.viewRotation.x, shamMsg.viewRotation.y, shamMsg.viewRotation.z, shamMsg.finalScale).enable();
        }
    }
}
