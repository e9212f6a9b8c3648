/*
 * Client-to-server packet that writes a named integer into the tag of an item held by the sending
 * player. The generic base only holds the hand choice, entity id, key and value. IntegerPacket is
 * the only concrete kind here and supplies the codec and handler, with wire order boolean, int,
 * string, int. handle defers handle0, which resolves the id in the sender's level and requires it
 * to be the sender itself. handle0 then picks the main-hand or off-hand stack and puts the int
 * under the key; any other outcome passes the entity to ModSource.out.
 */
package com.pribenia.uom.common.network.c2s.item;

import com.pribenia.uom.ModSource;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * CMergeHandItemTagPacket will change the data of the item tag on the server for you.
 */
public class CMergeHandItemTagPacket<T> {
    /**
     * True selects the main-hand stack, false the off-hand stack.
     */
    protected final boolean mainHand;
    /**
     * Entity id; the write only happens when it resolves to the sending player.
     */
    protected final int user;
    protected final String name;
    protected final T value;

    public CMergeHandItemTagPacket(boolean mainHand, int user, String name, T value) {
        this.mainHand = mainHand;
        this.user = user;
        this.name = name;
        this.value = value;
    }

    public static class IntegerPacket extends CMergeHandItemTagPacket<Integer> {

        public IntegerPacket(boolean mainHand, int user, String name, int value) {
            super(mainHand, user, name, value);
        }

        public static CMergeHandItemTagPacket.IntegerPacket decode(FriendlyByteBuf friendlyByteBuf) {
            // Field order must match encode exactly: hand flag, id, key string, value.
            return new IntegerPacket(friendlyByteBuf.readBoolean(), friendlyByteBuf.readInt(), friendlyByteBuf.m_130277_(), friendlyByteBuf.readInt());
        }

        public static void encode(IntegerPacket source, FriendlyByteBuf friendlyByteBuf) {
            friendlyByteBuf.writeBoolean(source.mainHand);
            friendlyByteBuf.writeInt(source.user);
            friendlyByteBuf.m_130070_(source.name);
            // The value goes out as a plain int, matching the int read last in decode.
            friendlyByteBuf.writeInt(source.value);
        }

        public static void handle(IntegerPacket source, Supplier<NetworkEvent.Context> access) {
            access.get().enqueueWork(() -> {
                if (source != null) {
                    handle0(source, access);
                }
            });
            access.get().setPacketHandled(true);
        }

        static void handle0(IntegerPacket source, Supplier<NetworkEvent.Context> access) {
            if (access.get().getSender() == null) {
                return;
            }
            final ServerLevel serverLevel = access.get().getSender().m_284548_();
            if (serverLevel != null) {
                final Entity entity = serverLevel.m_6815_(source.user);
                // The identity check limits the write to the sender's own held items; an id naming
                // any other entity, or no entity, falls to the else branch.
                if (entity instanceof LivingEntity livingEntity && entity == access.get().getSender()) {
                    ItemStack itemStack;
                    if (source.mainHand) itemStack = livingEntity.m_21205_();
                    else itemStack = livingEntity.m_21206_();
                    // Putting an int under an existing key replaces the old value.
                    itemStack.m_41784_().m_128405_(source.name, source.value);
                } else {
                    // entity may be null here when the id is unknown; a ClassCastException from
                    // ModSource.out is printed and not rethrown.
                    try {
                        ModSource.out(entity);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
