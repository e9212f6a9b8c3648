/*
 * Points the radial flash post effect at a UomWither sent by entity id, through the shared static
 * fields UomRadialFlashPostEffect.wither and time. handle0 takes the new wither when none is
 * tracked or the old one's m_213877_() is true. It also takes it under the distance rule below
 * when an old one exists, and each takeover zeroes the wither's f_19797_.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.shader.screen.post.custom.UomRadialFlashPostEffect;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class UomRadialFlashRenderPacket {
    private final int idOfUser;

    public UomRadialFlashRenderPacket(int uuid) {
        this.idOfUser = uuid;
    }

    public static UomRadialFlashRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new UomRadialFlashRenderPacket(friendlyByteBuf.readInt());
    }

    public static void encode(UomRadialFlashRenderPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
    }

    public static void handle(UomRadialFlashRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(UomRadialFlashRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            Entity entity = mc.f_91073_.m_6815_(packet.idOfUser);
            // Ids that resolve to any other entity, or to nothing, are ignored.
            if (entity instanceof UomWither wither) {
                UomWither witherOld = UomRadialFlashPostEffect.wither;
                // With no old wither, only this branch runs, so time keeps its previous value.
                if (witherOld == null || witherOld.m_213877_()) {
                    wither.f_19797_ = 0;
                    UomRadialFlashPostEffect.wither = wither;
                }
                // a wither already tracked is replaced when the new one is within 128 blocks of the camera
                if (witherOld != null) {
                    // Both branches can run when the old wither's m_213877_() is true, and then
                    // time is refreshed only if the new one is under 128 away. For example, with
                    // an old live wither and a new one 200 away, nothing changes.
                    if (entity.m_20182_().m_82554_(Minecraft.m_91087_().f_91063_.m_109153_().m_90583_()) < 128) {
                        wither.f_19797_ = 0;
                        UomRadialFlashPostEffect.wither = wither;
                        UomRadialFlashPostEffect.time = TimeContext.Client.currentSeconds();
                    }
                }
            }
        }
    }
}
