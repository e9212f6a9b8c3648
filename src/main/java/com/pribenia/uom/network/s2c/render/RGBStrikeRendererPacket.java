/*
 * Shows an RGBStrikeRenderer effect on the client. The packet carries a position vector, two
 * rotation floats and a width and a height, encoded as the vector followed by four floats. handle
 * queues handle0, which creates and enables a renderer with those values when f_91073_ is present.
 * Unlike the other render packets here, it sets no lifetime.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.RGBStrikeRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class RGBStrikeRendererPacket {
    private final Vector3f pos;
    private final float rotationX, rotationY;
    private final float width,height;

    public RGBStrikeRendererPacket(Vector3f pos, float rotationX, float rotationY, float width, float height) {
        this.pos = pos;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.width = width;
        this.height = height;
    }

    public RGBStrikeRendererPacket(Vector3f pos, float rotationX, float rotationY) {
        // Short form with width 5 and height 1.
        this(pos,rotationX,rotationY,5,1);
    }

    public static RGBStrikeRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        // Read order matches encode: the vector, rotationX, rotationY, width, height; since all
        // four are floats, a mismatch would silently swap values rather than fail.
        return new RGBStrikeRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.readFloat(),friendlyByteBuf.readFloat(),friendlyByteBuf.readFloat(),friendlyByteBuf.readFloat());
    }

    public static void encode(RGBStrikeRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(packet.pos);
        friendlyByteBuf.writeFloat(packet.rotationX);
        friendlyByteBuf.writeFloat(packet.rotationY);
        friendlyByteBuf.writeFloat(packet.width);
        friendlyByteBuf.writeFloat(packet.height);
    }

    public static void handle(RGBStrikeRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet,context);
            }
        });
        context.get().setPacketHandled(true);
    }
    static void handle0(RGBStrikeRendererPacket packet,Supplier<NetworkEvent.Context> context){
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The renderer is not stored after enable, so this handler keeps no reference to it.
            new RGBStrikeRenderer(packet.pos.x,packet.pos.y,packet.pos.z,packet.rotationX,packet.rotationY,packet.width,packet.height).enable();
        }
    }

}
