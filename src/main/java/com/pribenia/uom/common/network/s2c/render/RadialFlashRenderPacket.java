/*
 * Starts the client's RadialFlashPostEffect at a world position. The packet carries a duration and
 * a Vector3f, encoded and decoded in that order. handle queues handle0 through enqueueWork.
 * handle0 writes into the effect's static fields only when the position is within 128 blocks of a
 * client reference point.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.shader.screen.post.custom.RadialFlashPostEffect;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class RadialFlashRenderPacket {
    /**
     * Passed unchanged into RadialFlashPostEffect.timeLeft; no conversion happens here.
     */
    private final int timeLeft;
    private final Vector3f position;

    public RadialFlashRenderPacket(int timeLeft, Vector3f position) {
        this.timeLeft = timeLeft;
        this.position = position;
    }

    public static RadialFlashRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new RadialFlashRenderPacket(friendlyByteBuf.readInt(), friendlyByteBuf.m_269394_());
    }

    public static void encode(RadialFlashRenderPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.timeLeft);
        friendlyByteBuf.m_269582_(packet.position);
    }

    public static void handle(RadialFlashRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(RadialFlashRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Distance test against a reference position read through mc.f_91063_ and converted to
            // Vector3f. For example, a flash 200 blocks away is ignored entirely.
            if (packet.position.distance(Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_252839_()) < 128 * 1) {
                // The effect state is static and single, so a newer flash overwrites any flash
                // still running. The start time is stamped with the current client seconds.
                RadialFlashPostEffect.timeLeft = packet.timeLeft;
                RadialFlashPostEffect.position = packet.position;
                RadialFlashPostEffect.time = TimeContext.Client.currentSeconds();
            }
        }
    }
}
