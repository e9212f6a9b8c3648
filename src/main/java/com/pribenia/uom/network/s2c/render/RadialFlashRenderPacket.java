/*
 * Sends a countdown value and a world position from the server to the client, where they are
 * written into the static fields of RadialFlashPostEffect along with the current client time.
 * encode and decode must keep the same order: an int, then the vector. handle queues handle0
 * through enqueueWork and marks the packet handled at once. handle0 changes the effect only when
 * mc.f_91073_ is non-null and the position is under 128 units from the point it measures against.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.shader.screen.post.custom.RadialFlashPostEffect;
import com.pribenia.uom.util.time.TimeContext;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class RadialFlashRenderPacket {

    private final int timeLeft;
    private final Vector3f position;

    public RadialFlashRenderPacket(int time, Vector3f position) {
        this.timeLeft = time;
        this.position = position;
    }

    public static RadialFlashRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new RadialFlashRenderPacket(friendlyByteBuf.readInt(), friendlyByteBuf.m_269394_());
    }


    public static void encode(RadialFlashRenderPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(shamMsg.timeLeft);
        friendlyByteBuf.m_269582_(shamMsg.position);
    }

    public static void handle(RadialFlashRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                RadialFlashRenderPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(RadialFlashRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The test is strictly less-than. A flash 127.9 units away replaces all three effect
            // fields together, while one exactly 128 away is dropped and leaves the previous flash
            // state untouched.
            if (shamMsg.position.distance(Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_252839_()) < 128){
                RadialFlashPostEffect.timeLeft = shamMsg.timeLeft;
                RadialFlashPostEffect.position = shamMsg.position;
                RadialFlashPostEffect.time = TimeContext.Client.currentSeconds();
            }

        }
    }
}
