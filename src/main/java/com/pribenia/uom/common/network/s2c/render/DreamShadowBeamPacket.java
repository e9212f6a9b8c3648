/*
 * Draws a dotted beam of AwayParticleRenderer instances and ender particles from a source point
 * toward a target on the client. The packet holds two Vector3f points, the motion spread
 * randValue, the density numPer and a life. encode and decode keep that same order. handle queues
 * handle0, which converts the points to Vec3 and calls drawDreamShadowBeam. drawDreamShadowBeam
 * walks the line and spawns one renderer and three particles per step.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.AwayParticleRenderer;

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
     * One static random source shared by all packets of this type for the renderer motion and flip
     * flag.
     */
    static RandomSource randomSource = RandomSource.m_216327_();
    private final Vector3f target;
    private final Vector3f source;
    /**
     * Multiplies the 0.05 spread of each renderer's random motion component.
     */
    private final double randValue;
    /**
     * Density factor: the step along the beam is 0.5/numPer blocks.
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

    public DreamShadowBeamPacket(Vector3f target, Vector3f source, int maxLife) {
        // Defaults both spread and density to 1.
        this(target, source, 1, 1, maxLife);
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

    public static void handle0(DreamShadowBeamPacket packet) {
        drawDreamShadowBeam(new Vec3(packet.target), new Vec3(packet.source), randomSource, packet.randValue, packet.numPer, packet.maxlife);
    }

    static void drawDreamShadowBeam(Vec3 target, Vec3 source, RandomSource randomSource, double randValue, double numPer, int life) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        // gc is the vector from target to source; subtracting gc·partial from source walks toward
        // target.
        Vec3 gc = source.m_82546_(target);
        double distance = target.m_82554_(source);
        // Example: distance 10 and numPer 1 give steps of 0.5 and 20 points; numPer 2 gives 40
        // points. Zero distance spawns nothing. numPer 0 makes the step infinite, so only the
        // point at source is drawn. The target point itself is never reached.
        for (double d = 0; d < distance; d += 0.5 / numPer) {
            double partial = d / distance;
            Vec3 pos = source.m_82520_(-gc.f_82479_ * partial, -gc.f_82480_ * partial, -gc.f_82481_ * partial);
            // Each motion component is drawn from randomSource with spread 0.05·randValue and
            // narrowed to float.
            AwayParticleRenderer renderer = new AwayParticleRenderer(pos.f_82479_, pos.f_82480_, pos.f_82481_, (float) randomSource.m_216328_(0, 0.05F * randValue), (float) randomSource.m_216328_(0, 0.05F * randValue), (float) randomSource.m_216328_(0, 0.05F * randValue), randomSource.m_188499_());
            // Same life-to-MAX_LIFE division by 5 as the single-point packet.
            renderer.MAX_LIFE = life / 5;
            renderer.enable();
            for (int i = 0; i < 3; i++) {
                minecraft.f_91073_.m_7106_(ParticleHelper.UNSTABLE_ENDER, pos.f_82479_ + rand() * 2, pos.f_82480_ + rand() - 0.3F, pos.f_82481_ + rand() * 2, rand() / 2, 0, rand() / 2);
            }
        }
    }

    /**
     * The same jitter as AwayParticleRendererPacket.rand: in (−0.2, 0.2) and centred on 0.
     */
    public static double rand() {
        return (Math.random() - Math.random()) * 0.2F;
    }

}
