/*
 * Sends a wave effect to the client. Position, view rotation and a final scale travel as two
 * vectors and a float, and handle0 builds a WaveCustomRenderer from those seven values and enables
 * it.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.WaveCustomRenderer;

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
     * Two-vector form fixes finalScale at 1; the scale is always written, so decode always uses
     * the three-argument constructor.
     */
    public WaveCustomRendererPacket(Vector3f pos, Vector3f viewRotation) {
        this.pos = pos;
        this.viewRotation = viewRotation;
        this.finalScale = 1f;
    }

    public WaveCustomRendererPacket(Vector3f pos, Vector3f viewRotation, float scale) {
        this.pos = pos;
        this.viewRotation = viewRotation;
        this.finalScale = scale;
    }

    /**
     * Reads pos, then viewRotation, then the scale, the same order encode writes them.
     */
    public static WaveCustomRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new WaveCustomRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.m_269394_(), friendlyByteBuf.readFloat());
    }

    public static void encode(WaveCustomRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(packet.pos);
        friendlyByteBuf.m_269582_(packet.viewRotation);
        friendlyByteBuf.writeFloat(packet.finalScale);
    }

    public static void handle(WaveCustomRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        // The renderer is built later on the client main thread; if f_91073_ is null by then,
        // nothing is drawn, though the packet is already marked handled.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(WaveCustomRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            WaveCustomRenderer renderer = new WaveCustomRenderer(packet.pos.x, packet.pos.y, packet.pos.z, packet.viewRotation.x, packet.viewRotation.y, packet.viewRotation.z, packet.finalScale);
            renderer.enable();
        }
    }
}
