/*
 * Carries every setting for a StarOfDavidRenderer (position, view rotation, two rotation flags,
 * rotation speed and final scale), and the client enables a renderer built from them. encode and
 * decode must agree on this exact order: two vectors, two booleans, then two floats. handle defers
 * handle0 through enqueueWork and flags the packet handled at once. handle0 does nothing while
 * mc.f_91073_ is null.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.render.custom.normal.StarOfDavidRenderer;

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

    public StarOfDavidRendererPacket(Vector3f pos, Vector3f viewRotation) {
        // The defaults are: auto rotation on, XZ-axis rotation off, rotation speed 1 and final
        // scale 1.
        this(pos, viewRotation, true, false, 1f, 1f);
    }

    public StarOfDavidRendererPacket(Vector3f pos) {
        // All three view rotation components are set to NaN. handle0 passes them to the renderer
        // unchanged, so the renderer decides how that value is treated.
        this(pos, new Vector3f(Float.NaN));
    }

    public static StarOfDavidRendererPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new StarOfDavidRendererPacket(friendlyByteBuf.m_269394_(), friendlyByteBuf.m_269394_(), friendlyByteBuf.readBoolean(), friendlyByteBuf.readBoolean(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat());
    }


    public static void encode(StarOfDavidRendererPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.m_269582_(shamMsg.pos);
        friendlyByteBuf.m_269582_(shamMsg.viewRotation);
        friendlyByteBuf.writeBoolean(shamMsg.enableAutoRotation);
        friendlyByteBuf.writeBoolean(shamMsg.axisXZRotation);
        friendlyByteBuf.writeFloat(shamMsg.rotationSpeed);
        friendlyByteBuf.writeFloat(shamMsg.finalScale);
    }

    public static void handle(StarOfDavidRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                StarOfDavidRendererPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(StarOfDavidRendererPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // The vectors are split into their components here, so the renderer receives ten plain
            // arguments in the same order as the fields.
            new StarOfDavidRenderer(shamMsg.pos.x, shamMsg.pos.y, shamMsg.pos.z, shamMsg.viewRotation.x, shamMsg.viewRotation.y, shamMsg.viewRotation.z, shamMsg.enableAutoRotation, shamMsg.axisXZRotation, shamMsg.rotationSpeed, shamMsg.finalScale).enable();
        }
    }
}
