/*
 * Spawns one AwayParticleRenderer plus three UNSTABLE_ENDER particles on the client at a sent
 * position. encode and decode keep the order x, y, z, mx, my, mz as doubles, then maxlife as an
 * int. handle queues handle0, which only acts while mc.f_91073_ is set. rand supplies small
 * centred jitter for the extra particles.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.AwayParticleRenderer;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class AwayParticleRendererPacket {

    private final double x;
    private final double y;
    private final double z;
    private final double mx;
    private final double my;
    private final double mz;
    private final int maxlife;

    public AwayParticleRendererPacket(double x, double y, double z, double mx, double my, double mz, int maxLife) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.mx = mx;
        this.my = my;
        this.mz = mz;
        this.maxlife = maxLife;
    }


    public AwayParticleRendererPacket(double x, double y, double z) {
        // Convenience form with no motion and a life of 250, which handle0 turns into MAX_LIFE 50.
        this(x, y, z, 0, 0, 0, 250);
    }

    public static AwayParticleRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new AwayParticleRendererPacket(friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readInt());
    }

    public static void encode(AwayParticleRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeDouble(packet.x);
        friendlyByteBuf.writeDouble(packet.y);
        friendlyByteBuf.writeDouble(packet.z);
        friendlyByteBuf.writeDouble(packet.mx);
        friendlyByteBuf.writeDouble(packet.my);
        friendlyByteBuf.writeDouble(packet.mz);
        friendlyByteBuf.writeInt(packet.maxlife);
    }

    public static void handle(AwayParticleRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet);
            }
        });
        context.get().setPacketHandled(true);
    }

    public static void handle0(AwayParticleRendererPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Motion is narrowed to float here; the last argument is a random boolean that is true
            // about half the time.
            AwayParticleRenderer renderer = new AwayParticleRenderer(packet.x, packet.y, packet.z, (float) packet.mx, (float) packet.my, (float) packet.mz, Math.random() > 0.5);
            // Integer division by 5, so 250 gives 50, 7 gives 1, and any life below 5 gives 0.
            renderer.MAX_LIFE = packet.maxlife / 5;
            renderer.enable();
            for (int i = 0; i < 3; i++) {
                // The x and z offsets fall in (−0.4, 0.4); y gets rand() lowered by 0.3, so (−0.5,
                // −0.1). Velocity is rand()/2 on x and z and 0 on y.
                mc.f_91073_.m_7106_(ParticleHelper.UNSTABLE_ENDER, packet.x + rand() * 2, packet.y + rand() - 0.3F, packet.z + rand() * 2, rand() / 2, 0, rand() / 2);
            }
        }
    }

    /**
     * Returns the difference of two uniform values times 0.2. The result lies in (−0.2, 0.2) and
     * clusters near 0 in a triangular shape.
     */
    public static double rand() {
        return (Math.random() - Math.random()) * 0.2F;
    }
}
