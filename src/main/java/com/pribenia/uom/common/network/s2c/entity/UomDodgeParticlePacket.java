/*
 * Tells the client to draw a dodge effect around one UomWither. The packet holds the entity id and
 * two rotation angles; encode and decode write and read them as int, float, float. handle queues
 * handle0 through enqueueWork. handle0 spawns four rings of particles tilted by those angles, and
 * does nothing if the id does not resolve to a UomWither.
 */
package com.pribenia.uom.common.network.s2c.entity;

import com.pribenia.uom.common.entity.boss.uom.UomWither;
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
     * Rotation angles in degrees; handle0 multiplies them by 0.017, which approximates the
     * degrees-to-radians factor.
     */
    private final float xR;
    private final float yR;


    public UomDodgeParticlePacket(final int idOfUser, final float x, final float y) {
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
            if (entity instanceof UomWither wither) {
                // Builds a single X-then-Y rotation that is shared by every particle, so all rings
                // lie in the same tilted plane.
                final Quaternionf quaternionf = new Quaternionf().rotationXYZ(packet.xR * 0.017F, packet.yR * 0.017F, 0);
                // Four rings; ring `in` uses scale 0.1 + in/3, giving 0.1, about 0.43, about 0.77
                // and 1.1.
                for (int in = 0; in < 4; ++in) {
                    for (int i = 0; i < 7 * 4; ++i) {
                        // The 28 points per ring are spaced 360/28, about 12.9 degrees, apart; i =
                        // 7 gives 90 degrees.
                        final float f0 = (float) i / (float) (7 * 4) * 360.0F;
                        // The particle's velocity is a unit circle point in the XY plane, rotated
                        // by the quaternion and scaled to length 0.3.
                        final Vector3f vector3e = quaternionf.transform(new Vector3f(MathUtils.cos(f0 * 0.017F), MathUtils.sin(f0 * 0.017F), 0)).mul(0.3f);
                        // The spawn position comes from three wither methods fed the ring scale;
                        // the middle one gets that scale times a random signed factor 2r−1.
                        wither.m_9236_().m_7106_(ParticleTypes.f_123762_, wither.m_20208_(0.1F + (float) in / 3.0F), wither.m_20227_((2.0 * wither.m_217043_().m_188500_() - 1.0) * (0.1F + (float) in / 3.0F)), wither.m_20262_(0.1F + (float) in / 3.0F), vector3e.x, vector3e.y, vector3e.z);
                    }

                }
            }
        }
    }
}
