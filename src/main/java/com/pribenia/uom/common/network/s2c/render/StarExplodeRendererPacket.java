/*
 * Tells the client to play a star explosion at a point. The packet carries a position and a wave
 * flag, and handle0 starts a StarExplodeRenderer there plus, when the flag is set, a
 * WaveCustomRenderer at the same point.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.StarExplodeRenderer;
import com.pribenia.uom.client.render.custom.normal.WaveCustomRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class StarExplodeRendererPacket {
    private final Vector3f pos;
    private final boolean wave;

    /**
     * Defaults wave to true, so both effects play.
     */
    public StarExplodeRendererPacket(Vector3f pos) {
        this(pos, true);
    }

    public StarExplodeRendererPacket(Vector3f pos, boolean wave) {
        this.pos = pos;
        this.wave = wave;
    }

    /**
     * Vector first, then the flag, matching the order encode writes.
     */
    public static StarExplodeRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new StarExplodeRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.readBoolean());
    }

    public static void encode(StarExplodeRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(packet.pos);
        friendlyByteBuf.writeBoolean(packet.wave);
    }

    public static void handle(StarExplodeRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        // The renderers are created later on the client main thread through enqueueWork; nothing
        // is drawn if f_91073_ is null at that time.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(StarExplodeRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            StarExplodeRenderer renderer = new StarExplodeRenderer(packet.pos.x, packet.pos.y, packet.pos.z);
            renderer.enable();
            // Only the flag decides the wave; it shares the explosion's coordinates.
            if (packet.wave) {
                WaveCustomRenderer wave = new WaveCustomRenderer(packet.pos.x, packet.pos.y, packet.pos.z);
                wave.enable();
            }
        }
    }
}
