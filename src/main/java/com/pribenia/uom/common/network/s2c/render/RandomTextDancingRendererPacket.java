/*
 * Sends the spawn parameters of one RuneRenderer glyph to the client. encode writes eight fields
 * and decode reads them back in the same order, then handle queues handle0 on the game thread,
 * where the renderer is built and enabled. On the wire that is six doubles and two ints, 6 × 8 + 2
 * × 4 = 56 bytes per packet.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.RuneRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client packet that spawns one drifting rune glyph: a position, a velocity, a lifetime
 * and an ARGB colour. The glyph is picked at random.
 */
public class RandomTextDancingRendererPacket {
    private final double x;
    private final double y;
    private final double z;
    private final double vx;
    private final double vy;
    private final double vz;
    private final int life;
    private final int color;

    public RandomTextDancingRendererPacket(double x, double y, double z, double vx, double vy, double vz, int life, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        this.life = life;
        this.color = color;
    }

    /**
     * Order must match encode: three position doubles, three velocity doubles, the lifetime, then
     * the colour.
     */
    public static RandomTextDancingRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new RandomTextDancingRendererPacket(friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readInt(), friendlyByteBuf.readInt());
    }

    /**
     * Adding or reordering a field here needs the same change in decode, or every value after it
     * is read from the wrong bytes.
     */
    public static void encode(RandomTextDancingRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeDouble(packet.x);
        friendlyByteBuf.writeDouble(packet.y);
        friendlyByteBuf.writeDouble(packet.z);
        friendlyByteBuf.writeDouble(packet.vx);
        friendlyByteBuf.writeDouble(packet.vy);
        friendlyByteBuf.writeDouble(packet.vz);
        friendlyByteBuf.writeInt(packet.life);
        friendlyByteBuf.writeInt(packet.color);
    }

    /**
     * setPacketHandled(true) runs straight away, so the packet counts as handled even though the
     * glyph is only created once the queued task runs.
     */
    public static void handle(RandomTextDancingRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet);
            }
        });
        context.get().setPacketHandled(true);
    }

    public static void handle0(RandomTextDancingRendererPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // No glyph is made while f_91073_ is null, so a packet that arrives before that field is
        // set is dropped silently.
        if (mc.f_91073_ != null) {
            // A rune index outside 0..10 makes RuneRenderer pick a random glyph.
            new RuneRenderer(packet.x, packet.y, packet.z, packet.vx, packet.vy, packet.vz, packet.life, packet.color, -1).enable();
        }
    }
}
