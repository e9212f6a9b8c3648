// Stand-in for Minecraft's ClientboundSetEntityMotionPacket (not served here): sends an entity's motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.m_19879_();
        // The vector is kept as given; Minecraft clamps each axis and quantizes it.
        this.motion = entity.m_20184_();
    }

    // getId
    public int m_133192_() {
        return this.id;
    }

    public Vec3 getMotion() {
        return this.motion;
    }
}
