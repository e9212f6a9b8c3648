/*
 * Client-to-server packet carrying an entity id and a boolean, written and read in that order
 * (int, then boolean). handle queues handle0 and marks the packet handled. handle0 looks the id up
 * in the sending player's level. If that entity is a UomWither, handle0 stores the boolean in the
 * entity's persistent data under "fantasyFlashRendererExist".
 */
package com.pribenia.uom.common.network.c2s.entity;

import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class CCheckUomRendererExistPacket {

    public static class FantasyZeroFlash {
        private final int idOfUser;
        private final boolean exist;

        public FantasyZeroFlash(int idOfUser, boolean exist) {
            this.idOfUser = idOfUser;
            this.exist = exist;
        }

        public static FantasyZeroFlash decode(FriendlyByteBuf friendlyByteBuf) {
            // Read order must mirror encode: id int first, then the flag.
            return new FantasyZeroFlash(friendlyByteBuf.readInt(), friendlyByteBuf.readBoolean());
        }

        public static void encode(FantasyZeroFlash source, FriendlyByteBuf friendlyByteBuf) {
            friendlyByteBuf.writeInt(source.idOfUser);
            friendlyByteBuf.writeBoolean(source.exist);
        }

        public static void handle(FantasyZeroFlash source, Supplier<NetworkEvent.Context> access) {
            // handle0 runs later through enqueueWork, while setPacketHandled below is called at
            // once, before that work runs.
            access.get().enqueueWork(() -> {
                if (source != null) {
                    handle0(source, access);
                }
            });
            access.get().setPacketHandled(true);
        }

        static void handle0(FantasyZeroFlash source, Supplier<NetworkEvent.Context> access) {
            // Packets with no sending player are dropped without effect.
            if (access.get().getSender() == null) {
                return;
            }
            final ServerLevel serverLevel = access.get().getSender().m_284548_();

            if (serverLevel != null) {
                final Entity entity = serverLevel.m_6815_(source.idOfUser);
                // An unknown id (null) or any other entity type fails this check and is ignored.
                if (entity instanceof UomWither wither) {
                    wither.getPersistentData().m_128379_("fantasyFlashRendererExist", source.exist);
                }
            }
        }
    }
}
