/*
 * Sends a Star of David effect to the client with its position, view rotation, rotation flags,
 * rotation speed and final scale. encode and decode move these as two vectors, two booleans and
 * two floats, and handle0 passes all ten values into a StarOfDavidRenderer and enables it once
 * f_91073_ is non-null.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.StarOfDavidRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.joml.Vector3f;

public class StarOfDavidRendererPacket {
    private final Vector3f pos;
    private final Vector3f viewRotation;
    private final boolean enableAutoRotation;
    private final boolean axisXZRotation;
    private final float rotationSpeed;
    private final float finalScale;

    public StarOfDavidRendererPacket(Vector3f pos, Vector3f viewRotation, boolean enableAutoRotation, boolean axisXZRotation, float rotationSpeed, float finalScale) {
        this.pos = pos;
        this.viewRotation = viewRotation;
        this.enableAutoRotation = enableAutoRotation;
        this.axisXZRotation = axisXZRotation;
        this.rotationSpeed = rotationSpeed;
        this.finalScale = finalScale;
    }

    /**
     * Defaults: auto rotation on, XZ-axis rotation off, rotation speed 1 and final scale 1.
     */
    public StarOfDavidRendererPacket(Vector3f pos, Vector3f viewRotation) {
        this(pos, viewRotation, true, false, 1f, 1f);
    }

    /**
     * The single-float Vector3f constructor sets x, y and z all to NaN, and that NaN rotation is
     * sent as is.
     */
    public StarOfDavidRendererPacket(Vector3f pos) {
        this(pos, new Vector3f(Float.NaN));
    }

    /**
     * Field order must match encode exactly: pos, viewRotation, the two flags, then rotationSpeed
     * before finalScale; swapping the two floats would not fail but would mix them up.
     */
    public static StarOfDavidRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new StarOfDavidRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.m_269394_(), friendlyByteBuf.readBoolean(), friendlyByteBuf.readBoolean(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat());
    }

    public static void encode(StarOfDavidRendererPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(packet.pos);
        friendlyByteBuf.m_269582_(packet.viewRotation);
        friendlyByteBuf.writeBoolean(packet.enableAutoRotation);
        friendlyByteBuf.writeBoolean(packet.axisXZRotation);
        friendlyByteBuf.writeFloat(packet.rotationSpeed);
        friendlyByteBuf.writeFloat(packet.finalScale);
    }

    public static void handle(StarOfDavidRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        // handle0 runs later on the client main thread; the packet is marked handled immediately.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(StarOfDavidRendererPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            StarOfDavidRenderer renderer = new StarOfDavidRenderer(packet.pos.x, packet.pos.y, packet.pos.z, packet.viewRotation.x, packet.viewRotation.y, packet.viewRotation.z, packet.enableAutoRotation, packet.axisXZRotation, packet.rotationSpeed, packet.finalScale);
            renderer.enable();
        }
    }
}
