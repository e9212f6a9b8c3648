/*
 * Tells the client which UomWither the UomRadialFlashPostEffect should follow, sending only the
 * entity's int id. handle0 resolves the id with m_6815_ and ignores any result that is not a
 * UomWither. It then updates the effect's static wither and time fields. Whenever it takes the
 * entity over, it resets the entity's f_19797_ counter.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.shader.screen.post.custom.UomRadialFlashPostEffect;
import com.pribenia.uom.util.time.TimeContext;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class UomRadialFlashRenderPacket {

    private final int idOfUser;

    public UomRadialFlashRenderPacket(int uuid) {
        this.idOfUser = uuid;
    }

    public static UomRadialFlashRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new UomRadialFlashRenderPacket(friendlyByteBuf.readInt());
    }


    public static void encode(UomRadialFlashRenderPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(shamMsg.idOfUser);
    }

    public static void handle(UomRadialFlashRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                UomRadialFlashRenderPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(UomRadialFlashRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            var user = mc.f_91073_.m_6815_(shamMsg.idOfUser);
            if (user instanceof UomWither uom) {
                // This snapshot of the effect's current wither is taken before either branch can
                // replace the static field. The second check uses this old value.
                var wither = UomRadialFlashPostEffect.wither;
                if (wither == null || wither.m_213877_()) {
                    uom.f_19797_ = 0;
                    UomRadialFlashPostEffect.wither = uom;
                }

                // Because the check reads the snapshot, a packet that arrives while no wither is
                // stored only assigns the entity and leaves time unchanged. Later packets restart
                // the time only when the entity is under 128 units from playerPos.
                if (wither != null) {
                    var playerPos = Minecraft.m_91087_().f_91063_.m_109153_();
                    if (user.f_19825_.m_82554_(playerPos.m_90583_()) < 128) {
                        uom.f_19797_ = 0;
                        UomRadialFlashPostEffect.wither = uom;
                        UomRadialFlashPostEffect.time = TimeContext.Client.currentSeconds();
                    }
                }
            }
        }
    }
}
