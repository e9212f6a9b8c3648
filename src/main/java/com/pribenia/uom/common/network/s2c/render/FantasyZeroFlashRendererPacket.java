/*
 * Creates the client-side FantasyZeroFlashRenderer for a UomWither identified by UUID. The outer
 * class holds no data; the nested AddPacket carries the UUID. Its handle queues handle0 through
 * enqueueWork. handle0 finds the entity through the client level's entity storage accessor. It
 * then installs a new renderer in the wither's finalSkill field unless one already exists.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;
import com.pribenia.uom.client.render.custom.boss.FantasyZeroFlashRenderer;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class FantasyZeroFlashRendererPacket {

    /**
     * Subclasses the empty outer class and declares its own static decode, encode and handle, so
     * it must be registered under its own type.
     */
    public static class AddPacket extends FantasyZeroFlashRendererPacket {
        private final UUID idOfUser;

        public AddPacket(UUID uuid) {
            this.idOfUser = uuid;
        }

        public static AddPacket decode(FriendlyByteBuf friendlyByteBuf) {
            return new AddPacket(friendlyByteBuf.m_130259_());
        }

        public static void encode(AddPacket packet, FriendlyByteBuf friendlyByteBuf) {
            friendlyByteBuf.m_130077_(packet.idOfUser);
        }

        public static void handle(AddPacket packet, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                if (packet != null) {
                    handle0(packet, context);
                }
            });
            context.get().setPacketHandled(true);
        }

        static void handle0(AddPacket packet, Supplier<NetworkEvent.Context> context) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                // The lookup is by UUID rather than int id, so it goes through AccessorClientLevel
                // into the level's entity storage.
                Entity entity = (Entity) (Object) ((AccessorClientLevel) mc.f_91073_).getEntityStorage().m_157645_().m_142694_(packet.idOfUser);
                if (entity instanceof UomWither wither) {
                    // Entities not yet added to the world are skipped, and the request is not kept
                    // for later.
                    if (wither.isAddedToWorld()) {
                        // Acts only when fantasyFlashRendererExist reports false, so a repeat
                        // packet does not create a second renderer.
                        if (!wither.fantasyFlashRendererExist()) {
                            // Any old finalSkill is disabled before its reference is overwritten,
                            // so it does not stay enabled unreferenced.
                            if (wither.finalSkill != null) {
                                wither.finalSkill.disable();
                            }
                            wither.finalSkill = new FantasyZeroFlashRenderer(packet.idOfUser);
                            wither.finalSkill.enable();
                        }
                    }
                }
            }
        }
    }
}
