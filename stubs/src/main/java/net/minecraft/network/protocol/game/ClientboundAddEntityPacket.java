// Stand-in for Minecraft's ClientboundAddEntityPacket (not served here): tells a client an entity appeared.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * Carries only the id, UUID and position; Minecraft's packet also sends the entity type, rotation,
 * velocity and extra data.
 */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final double x;
    private final double y;
    private final double z;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.m_19879_(), entity.m_20148_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z) {
        this.id = id;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // getId
    public int m_131496_() {
        return this.id;
    }

    // getUUID
    public UUID m_131499_() {
        return this.uuid;
    }

    // getX
    public double m_131500_() {
        return this.x;
    }

    // getY
    public double m_131501_() {
        return this.y;
    }

    // getZ
    public double m_131502_() {
        return this.z;
    }
}
