/*
 * Sends one entity's capability state from server to client as NBT. The packet carries the
 * entity's int id, an index into ModCapabilities.IDCapability.ID_CAPABILITIES and a CompoundTag,
 * encoded in that order. handle queues handle0 on the main thread, which finds the entity, fetches
 * the capability through getCapability2 and, if it implements SyncNBTSerializable, loads the tag
 * into it. Unknown entities and capabilities of any other type are ignored.
 */
package com.pribenia.uom.network.s2c.entity;

import com.pribenia.uom.capability.ModCapabilities;
import com.pribenia.uom.capability.SyncNBTSerializable;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class EntityCapabilitySyncPacket {
    private final int user;
    /**
     * Index into ID_CAPABILITIES, so sender and receiver must build that list in the same order.
     */
    private final int capID;
    private final CompoundTag data;


    public EntityCapabilitySyncPacket(int uuid, int capID, CompoundTag data) {
        this.user = uuid;
        this.capID = capID;
        this.data = data;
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
            if (entity == null) {
                return;
            }
            // The capability is looked up fresh on every packet; the instanceof check below
            // rejects null as well as results that cannot take the tag.
            Object cap = ModCapabilities.getCapability2(entity, ModCapabilities.IDCapability.ID_CAPABILITIES.get(packet.capID));
            if (cap instanceof SyncNBTSerializable) {
                SyncNBTSerializable nbtSerializable = (SyncNBTSerializable) cap;
                nbtSerializable.deserializeNBT(packet.data);
            }
        }
    }

}
