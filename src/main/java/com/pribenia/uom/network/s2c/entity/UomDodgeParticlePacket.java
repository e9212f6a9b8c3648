/*
 * Plays a ring-shaped particle burst around a UomWither on the client. The packet carries the
 * wither's int id and two rotation angles in degrees. handle queues handle0, which builds a
 * rotation from the angles and emits four rings of 28 particles each, with the spread around the
 * wither growing from ring to ring. The packet does nothing if the id does not resolve to a
 * UomWither.
 */
package com.pribenia.uom.network.s2c.entity;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.util.other.MathUtils;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class UomDodgeParticlePacket {
    private final int idOfUser;
    /**
     * Angles in degrees; handle0 multiplies them by 0.017F, a rounded pi/180, to get radians.
     */
    private final float xR;
    private final float yR;


    public UomDodgeParticlePacket(int idOfUser, float x, float y) {
        this.idOfUser = idOfUser;
        this.xR = x;
        this.yR = y;
    }

    public static UomDodgeParticlePacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new UomDodgeParticlePacket(friendlyByteBuf.readInt(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat());
    }

    public static void encode(UomDodgeParticlePacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
        friendlyByteBuf.writeFloat(packet.xR);
        friendlyByteBuf.writeFloat(packet.yR);
    }

    public static void handle(UomDodgeParticlePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(UomDodgeParticlePacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {

            Entity entity = mc.f_91073_.m_6815_(packet.idOfUser);
            if (!(entity instanceof UomWither)) {
                return;
            }
            UomWither wither = (UomWither) entity;
            // Only the x and y rotations are used and z is fixed at 0, so the ring plane is tilted
            // by these two angles alone.
            Quaternionf quaternionf = new Quaternionf().rotationXYZ(packet.xR * 0.017F, packet.yR * 0.017F, 0);
            for (int in = 0; in < 4; in++) {
                for (int i = 0; i < 28; i++) {
                    // Angles step evenly around a full circle: i = 7 gives 7/28*360 = 90 degrees,
                    // so the base vector is about (0, 1, 0) before rotation.
                    float angle = (float) i / 28.0F * 360.0F;
                    // The circle point is rotated into the ring plane and scaled to length 0.3,
                    // then passed as the particle's velocity rather than its position.
                    Vector3f vector3f = quaternionf.transform(new Vector3f(MathUtils.cos(angle * 0.017F), MathUtils.sin(angle * 0.017F), 0)).mul(0.3F);
                    // The spread 0.1 + in/3 is 0.1, about 0.43, about 0.77 and 1.1 for in = 0..3;
                    // it goes to m_20208_ and m_20262_ directly and to m_20227_ scaled by 2 *
                    // m_188500_() - 1.
                    wither.m_9236_().m_7106_(ParticleTypes.f_123762_, wither.m_20208_(0.1F + (in / 3F)), wither.m_20227_((2.0 * wither.m_217043_().m_188500_() - 1.0) * (0.1F + (in / 3F))), wither.m_20262_(0.1F + (in / 3F)), vector3f.x, vector3f.y, vector3f.z);
                }
            }
        }

    }

}
