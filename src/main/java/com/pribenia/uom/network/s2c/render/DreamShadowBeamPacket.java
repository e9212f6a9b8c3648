/*
 * Draws a dotted beam of AwayParticleRenderer effects and UNSTABLE_ENDER particles between two
 * points on the client. The packet carries target and source vectors, a motion scale, a density
 * factor and a lifetime. handle queues handle0, which converts the vectors to Vec3 and calls
 * drawDreamShadowBeam. That method walks from source toward target in equal steps, creating,
 * timing and enabling a renderer at each step and adding three scattered particles there. It
 * returns early when f_91073_ is null.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.AwayParticleRenderer;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class DreamShadowBeamPacket {
    /**
     * One RandomSource shared by every packet of this type; it supplies each renderer's motion
     * values and boolean flag.
     */
    static RandomSource randomSource = RandomSource.m_216327_();
    private final Vector3f target;
    private final Vector3f source;

    /**
     * Scales the motion spread: it multiplies the 0.05F bound in each m_216328_ call.
     */
    private final double randValue;
    /**
     * Density factor: the step along the beam is 0.5 / numPer, so 1 gives a point every 0.5 units
     * and 2 every 0.25; with 0 the step is infinite and only the source point is drawn.
     */
    private final double numPer;

    private final int maxlife;

    public DreamShadowBeamPacket(Vector3f target, Vector3f source, double randValue, double numPer, int maxLife) {
        this.target = target;
        this.source = source;
        this.randValue = randValue;
        this.numPer = numPer;
        this.maxlife = maxLife;

    }

    public DreamShadowBeamPacket(Vector3f target, Vector3f source,int maxLife) {
        // Short form with randValue and numPer both 1.
        this(target, source, 1, 1,maxLife);
    }

    public static DreamShadowBeamPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new DreamShadowBeamPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.m_269394_(), friendlyByteBuf.readDouble(), friendlyByteBuf.readDouble(), friendlyByteBuf.readInt());
    }

    public static void encode(DreamShadowBeamPacket packet, FriendlyByteBuf friendlyByteBuf) {

        friendlyByteBuf.m_269582_(packet.target);
        friendlyByteBuf.m_269582_(packet.source);
        friendlyByteBuf.writeDouble(packet.randValue);
        friendlyByteBuf.writeDouble(packet.numPer);
        friendlyByteBuf.writeInt(packet.maxlife);
    }

    public static void handle(DreamShadowBeamPacket packet, Supplier<NetworkEvent.Context> context) {
           context.get().enqueueWork(() -> {
               if (packet != null) {
                    handle0(packet);
                }
            });
           context.get().setPacketHandled(true);
    }
    public static void handle0(DreamShadowBeamPacket packet){
        drawDreamShadowBeam(new Vec3(packet.target), new Vec3(packet.source), randomSource, packet.randValue, packet.numPer,packet.maxlife);
    }
    static void drawDreamShadowBeam(Vec3 target, Vec3 source, RandomSource randomSource, double randValue, double numPer,int life) {
        Minecraft mc = Minecraft.m_91087_();
        if(mc.f_91073_==null) return;
        // gc points from target to source, so subtracting gc times partial moves from source
        // toward target.
        Vec3 gc = source.m_82546_(target);
        double distance = target.m_82554_(source);
        // With distance 3 and numPer 1, d takes 0, 0.5, ..., 2.5, giving six points; the loop
        // stops before d reaches distance, so the target itself gets no point. A distance of 0
        // runs no steps, so partial is never computed as 0 / 0.
        for (double d = 0.0D; d < distance; d += 0.5/numPer) {
            double partial = d / distance;
            Vec3 pos = source.m_82520_(-gc.f_82479_ * partial, -gc.f_82480_ * partial, -gc.f_82481_ * partial);
            AwayParticleRenderer renderer = new AwayParticleRenderer(pos.f_82479_, pos.f_82480_, pos.f_82481_, (float) randomSource.m_216328_(0.0, 0.05F * randValue), (float) randomSource.m_216328_(0.0, 0.05F * randValue), (float) randomSource.m_216328_(0.0, 0.05F * randValue), randomSource.m_188499_());
            // Integer division by 5, matching the other render packets.
            renderer.MAX_LIFE = life/5;
            renderer.enable();
            for (int i = 0; i < 3; i++) {
                mc.f_91073_.m_7106_(
                        ParticleHelper.UNSTABLE_ENDER,
                        pos.f_82479_ + rand() * 2,
                        pos.f_82480_ + rand() - 0.3F,
                        pos.f_82481_ + rand() * 2,
                        rand() / 2,
                        0,
                        rand() / 2
                );
            }
        }
    }
    public static double rand(){
        return (Math.random()-Math.random()) * 0.2F;
    }
}
