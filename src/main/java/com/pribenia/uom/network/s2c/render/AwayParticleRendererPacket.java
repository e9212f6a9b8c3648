/*
 * Spawns an AwayParticleRenderer effect plus three UNSTABLE_ENDER particles at a point on the
 * client. The packet carries a position, a motion vector and a lifetime, written as six doubles
 * and one int in that order. handle queues handle0, which builds the renderer with the motion cast
 * to float and a random boolean, sets its MAX_LIFE, enables it and adds the scattered particles.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.AwayParticleRenderer;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class AwayParticleRendererPacket {
    private final double x, y, z;
    private final double mx, my, mz;
    /**
     * Lifetime as sent; handle0 divides it by 5 with integer division, so the default 250 becomes
     * a MAX_LIFE of 50 and values below 5 become 0.
     */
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
        // Short form with zero motion and a lifetime of 250.
        this(x, y, z, 0, 0, 0, 250);
    }

    public static AwayParticleRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new AwayParticleRendererPacket(friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(),
                friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(),friendlyByteBuf.readInt());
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
    public static void handle0(AwayParticleRendererPacket packet){
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The last argument is true about half the time, drawn from Math.random once per
            // packet.
            AwayParticleRenderer renderer = new AwayParticleRenderer(packet.x, packet.y, packet.z, (float) packet.mx, (float) packet.my, (float) packet.mz,Math.random()>0.5);
            renderer.MAX_LIFE = packet.maxlife/5;
            renderer.enable();
            for (int i = 0; i < 3; i++) {
                // Each particle is offset by up to about ±0.4 horizontally and ±0.2 vertically,
                // shifted down 0.3, with horizontal velocity up to ±0.1 and no vertical velocity.
                mc.f_91073_.m_7106_(
                        ParticleHelper.UNSTABLE_ENDER,
                        packet.x + rand() * 2,
                        packet.y + rand() - 0.3F,
                        packet.z + rand() * 2,
                        rand() / 2,
                        0,
                        rand() / 2
                );
            }
        }
    }
    /**
     * The difference of two uniform values in [0, 1) lies in (-1, 1) and clusters near 0, so
     * scaling by 0.2 gives a value in (-0.2, 0.2).
     */
    public static double rand(){
        return (Math.random()-Math.random()) * 0.2F;
    }
}
