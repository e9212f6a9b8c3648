/*
 * Carries an entity's int id from server to client and, on the client's main thread, tears that
 * entity down. decode and encode read and write the single int in the same order. handle queues
 * handle0 through enqueueWork and marks the packet handled at once. handle0 looks the id up in
 * mc.f_91073_, resets the entity's fields and detaches it from the level's collections. Nothing
 * happens when f_91073_ is null or the id resolves to no entity.
 */
package com.pribenia.uom.common.network.s2c.entity;

import com.pribenia.endinglib.util.time.TimeStopRandom;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkEvent;

public class DeleteEntityPacket {
    /**
     * The target's network id as a plain int; the constructor parameter is named uuid but holds
     * this int, not a UUID.
     */
    private final int idOfUser;

    public DeleteEntityPacket(int uuid) {
        this.idOfUser = uuid;
    }

    public static DeleteEntityPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new DeleteEntityPacket(friendlyByteBuf.readInt());
    }

    public static void encode(DeleteEntityPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
    }

    public static void handle(DeleteEntityPacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork defers handle0 to the main thread so world state is not touched from the
        // network thread; setPacketHandled below runs right away, before the queued work.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    // Strips the entity's state and removes it from every client-side storage.
    static void handle0(DeleteEntityPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {

            Entity entity = mc.f_91073_.m_6815_(packet.idOfUser);
            if (entity == null) {
                return;
            }
            if (entity.captureDrops != null) {
                entity.captureDrops.clear();
            }
            // UNLOADED_TO_CHUNK is used here, for the callback below and for f_146795_, so every
            // removal step sees the same reason.
            entity.m_142467_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            entity.m_6043_();
            entity.m_6842_(true);
            entity.f_19797_ = 0;
            entity.f_19864_ = false;
            // The stored ChunkPos is moved to the int extremes, a position no real chunk uses.
            entity.f_185933_ = new ChunkPos(Integer.MAX_VALUE, Integer.MIN_VALUE);
            entity.f_146801_.m_142472_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            // The old callback receives the removal before it is replaced by the shared constant
            // f_156799_; swapping these two lines would notify only the replacement.
            entity.f_146801_ = EntityInLevelCallback.f_156799_;
            entity.f_146795_ = Entity.RemovalReason.UNLOADED_TO_CHUNK;
            // The random source is replaced by a TimeStopRandom seeded with 0L.
            entity.f_19796_ = new TimeStopRandom(0L);
            if (entity instanceof LivingEntity) {
                // Only LivingEntity instances get these extra fields reset.
                LivingEntity living = (LivingEntity) entity;
                living.f_20945_.clear();
                living.f_19802_ = 0;
                living.f_19840_ = false;
                living.f_20919_ = 19;
            }
            entity.f_19841_.clear();
            entity.persistentData = new CompoundTag();


            entity.m_141960_(EntityInLevelCallback.f_156799_);
            // Removal runs in this order: by id on f_91073_, then through f_171630_ with the
            // entity object, then m_19877_ on the entity itself; the two Forge flags are cleared
            // after that.
            mc.f_91073_.m_171642_(packet.idOfUser, Entity.RemovalReason.UNLOADED_TO_CHUNK);
            mc.f_91073_.f_171630_.m_156912_(entity);
            entity.m_19877_();
            entity.isAddedToWorld = false;
            entity.canUpdate = false;
            if(entity.isMultipartEntity()) {
                // Parts of a multipart entity are removed from partEntities by their own ids,
                // separately from the parent; null parts are skipped.
                for (PartEntity<?> part : entity.getParts()) {
                    if (part != null) mc.f_91073_.partEntities.remove(part.m_19879_());
                }
            }

            // Last, the entity object itself is removed from f_104566_.
            mc.f_91073_.f_104566_.remove(entity);
        }
    }

}
