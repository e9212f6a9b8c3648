/*
 * Starts the FantasyZeroFlashRenderer effect for a UomWither on the client. Only the nested
 * AddPacket carries data: the wither's UUID, written with m_130077_ and read with m_130259_. Its
 * handle queues handle0, which finds the entity by UUID through f_171631_ and replaces any
 * existing finalSkill with a new, enabled renderer. The outer class holds no fields and serves
 * only as the base type of AddPacket.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.custom.boss.FantasyZeroFlashRenderer;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class FantasyZeroFlashRendererPacket {

    public static class AddPacket extends FantasyZeroFlashRendererPacket{
        private final UUID idOfUser;


        public AddPacket(UUID uuid) {
            this.idOfUser = uuid;
        }

        public static FantasyZeroFlashRendererPacket.AddPacket decode(FriendlyByteBuf friendlyByteBuf) {
            return new FantasyZeroFlashRendererPacket.AddPacket(friendlyByteBuf.m_130259_());
        }

        public static void encode(FantasyZeroFlashRendererPacket.AddPacket packet, FriendlyByteBuf friendlyByteBuf) {
            friendlyByteBuf.m_130077_(packet.idOfUser);
        }

        public static void handle(FantasyZeroFlashRendererPacket.AddPacket packet, Supplier<NetworkEvent.Context> context) {
            context.get().enqueueWork(() -> {
                if (packet != null) {
                    handle0(packet,context);
                }
            });
            context.get().setPacketHandled(true);
        }

        static void handle0(FantasyZeroFlashRendererPacket.AddPacket packet,Supplier<NetworkEvent.Context> context){
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {

                // The lookup is by UUID rather than by int id, and the result is cast to Entity
                // before the instanceof test, which also rejects null.
                Entity entity = (Entity) mc.f_91073_.f_171631_.m_157645_().m_142694_(packet.idOfUser);
                if (!(entity instanceof UomWither)) {
                    return;
                }
                UomWither wither = (UomWither) entity;
                // No new renderer is made if the wither is not added to the world or
                // fantasyFlashRendererExist returns true, so a repeat packet in that state changes
                // nothing.
                if(!wither.isAddedToWorld() || wither.fantasyFlashRendererExist()) return;
                // The previous finalSkill is disabled before the field is overwritten, so it is
                // not left enabled with no reference held by the wither.
                if(wither.finalSkill!=null) wither.finalSkill.disable();
                wither.finalSkill = new FantasyZeroFlashRenderer(packet.idOfUser);
                wither.finalSkill.enable();
            }
        }

    }
}
