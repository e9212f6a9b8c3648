/*
 * Carries one capability's serialized state for one entity from server to client. encode writes an
 * int entity id, an int capability index and a CompoundTag in that order, and decode must read
 * them back in exactly that order. handle queues handle0 through enqueueWork and marks the packet
 * handled at once. handle0 then finds the entity by id, resolves the capability through
 * ModCapabilities, and hands it the tag if it is SyncNBTSerializable.
 */
package com.pribenia.uom.common.network.s2c.entity;

import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.SyncNBTSerializable;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class EntityCapabilitySyncPacket {

    /**
     * Numeric entity id as known to the receiving world; the constructor's parameter is named uuid
     * but it is an int id.
     */
    private final int user;
    /**
     * Index into ModCapabilities.IDCapability.ID_CAPABILITIES, so both sides must build that table
     * in the same order.
     */
    private final int capID;

    private final CompoundTag data;

    public EntityCapabilitySyncPacket(int uuid, final int capID, CompoundTag compoundTag) {
        this.user = uuid;
        this.capID = capID;
        this.data = compoundTag;
    }

    public static EntityCapabilitySyncPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new EntityCapabilitySyncPacket(friendlyByteBuf.readInt(), friendlyByteBuf.readInt(), friendlyByteBuf.m_130260_());
    }

    public static void encode(EntityCapabilitySyncPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.user);
        friendlyByteBuf.writeInt(packet.capID);
        friendlyByteBuf.m_130079_(packet.data);
    }

    public static void handle(EntityCapabilitySyncPacket packet, Supplier<NetworkEvent.Context> context) {

        // The lambda runs later through enqueueWork, while setPacketHandled below runs
        // immediately.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(EntityCapabilitySyncPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            Entity entity = mc.f_91073_.m_6815_(packet.user);
            // An entity the client does not currently know drops the update silently; nothing
            // retries it.
            if (entity == null) {
                return;
            }
            Object cap = ModCapabilities.getCapability2(entity, ModCapabilities.IDCapability.ID_CAPABILITIES.get(packet.capID));
            // A missing capability, or one that is not SyncNBTSerializable, is ignored.
            if (cap instanceof SyncNBTSerializable nbtSerializable) {
                nbtSerializable.deserializeNBT(packet.data);
            }
        }
    }
}
