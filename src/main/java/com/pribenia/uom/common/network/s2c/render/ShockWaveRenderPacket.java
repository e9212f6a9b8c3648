/*
 * Carries a shockwave effect to the client as one int id and four floats. handle0 looks up the
 * entity by that id and builds a ShockWaveSkillRenderer at the sent position. It then adjusts the
 * renderer by entity: a UomWither lengthens max by 40, while the entity held in f_91074_ gets a
 * fixed 0.5 scale.
 */
package com.pribenia.uom.common.network.s2c.render;

import com.pribenia.uom.client.render.custom.normal.ShockWaveSkillRenderer;
import com.pribenia.uom.common.entity.boss.uom.UomWither;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class ShockWaveRenderPacket {
    private final int idOfUser;
    private final float scale;
    private final float x, y, z;

    /**
     * Position-only form: the id is -1 and the arguments are reordered into the five-argument
     * constructor, so scale moves from last to second.
     */
    public ShockWaveRenderPacket(float x, float y, float z, float scale) {
        this(-1, scale, x, y, z);
    }

    public ShockWaveRenderPacket(int uuid) {
        this(uuid, 1);
    }

    public ShockWaveRenderPacket(int uuid, float scale) {
        this(uuid, scale, 0, 0, 0);
    }

    public ShockWaveRenderPacket(int uuid, float scale, float x, float y, float z) {
        this.idOfUser = uuid;
        this.scale = scale;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Reads in the exact order encode writes (id, scale, x, y, z); changing one side alone would
     * shift every field.
     */
    public static ShockWaveRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new ShockWaveRenderPacket(friendlyByteBuf.readInt(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat());
    }

    public static void encode(ShockWaveRenderPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
        friendlyByteBuf.writeFloat(packet.scale);
        friendlyByteBuf.writeFloat(packet.x);
        friendlyByteBuf.writeFloat(packet.y);
        friendlyByteBuf.writeFloat(packet.z);
    }

    public static void handle(ShockWaveRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        // enqueueWork runs handle0 later on the client main thread, while the packet is marked
        // handled right away.
        context.get().enqueueWork(() -> {
            if (packet != null) {
                handle0(packet, context);
            }
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(ShockWaveRenderPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            // Can be null, as the null check below allows; the renderer still receives it.
            Entity entity = mc.f_91073_.m_6815_(packet.idOfUser);
            ShockWaveSkillRenderer renderer = new ShockWaveSkillRenderer(packet.x, packet.y, packet.z, entity, false);
            renderer.scale = packet.scale;
            if (entity instanceof UomWither) {
                renderer.max += 40;
            } else {
                // The sent scale is replaced by 0.5 only if both levels' m_6042_ values are also
                // equal.
                if (entity != null && mc.f_91074_ == entity) {
                    if (entity.m_9236_().m_6042_().equals(mc.f_91074_.m_9236_().m_6042_())) {
                        renderer.scale = 0.5f;
                    }
                }
            }
            renderer.enable();
        }
    }
}
