/*
 * Asks the client to show a star explosion at a point, optionally paired with a wave at the same
 * point, and starts the renderers there. encode and decode share one order: the vector, then the
 * boolean. handle defers handle0 with enqueueWork and marks the packet handled immediately.
 * Nothing is rendered unless mc.f_91073_ is non-null.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.StarExplodeRenderer;
import com.pribenia.uom.render.custom.normal.WaveCustomRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class StarExplodeRendererPacket {

    private final Vector3f pos;
    private final boolean wave;

    public StarExplodeRendererPacket(Vector3f pos) {
        // By default the wave is shown as well.
        this(pos, true);
    }

    public StarExplodeRendererPacket(Vector3f pos, boolean wave) {
        this.pos = pos;
        this.wave = wave;
    }

    public static StarExplodeRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new StarExplodeRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.readBoolean());
    }


    public static void encode(StarExplodeRendererPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(shamMsg.pos);
        friendlyByteBuf.writeBoolean(shamMsg.wave);
    }

    public static void handle(StarExplodeRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                StarExplodeRendererPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(StarExplodeRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The explosion renderer is always enabled. The wave renderer is added at the same
            // coordinates only when the flag arrived as true.
            new StarExplodeRenderer(shamMsg.pos.x, shamMsg.pos.y, shamMsg.pos.z).enable();
            if (shamMsg.wave)
                new WaveCustomRenderer(shamMsg.pos.x, shamMsg.pos.y, shamMsg.pos.z).enable();

        }
    }
}
