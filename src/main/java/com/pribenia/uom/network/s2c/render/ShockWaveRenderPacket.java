/*
 * Asks the client to show a shock wave, tied either to an entity id or to a bare point, and builds
 * and enables a ShockWaveSkillRenderer from it. The wire format is five values in a fixed order
 * (id, scale, x, y, z), shared by encode and decode. handle defers handle0 through enqueueWork.
 * handle0 resolves the id with m_6815_ and adjusts the renderer before enabling it.
 */
package com.pribenia.uom.network.s2c.render;

import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.render.custom.normal.ShockWaveSkillRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShockWaveRenderPacket {
    private final int idOfUser;
    private final float scale;
    private final float x;
    private final float y;
    private final float z;

    public ShockWaveRenderPacket(float x, float y, float z, float scale) {
        // This point-only form sets the id to -1 and reorders its arguments into the (id, scale,
        // x, y, z) order of the full constructor. The two parameter orders differ, so callers must
        // not swap them.
        this(-1, scale, x, y, z);
    }

    public ShockWaveRenderPacket(int uuid) {
        // The scale defaults to 1, and the chained constructor then sets the coordinates to 0, 0,
        // 0.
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

    public static ShockWaveRenderPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new ShockWaveRenderPacket(friendlyByteBuf.readInt(),
                friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat(), friendlyByteBuf.readFloat());
    }


    public static void encode(ShockWaveRenderPacket shamMsg, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(shamMsg.idOfUser);
        friendlyByteBuf.writeFloat(shamMsg.scale);
        friendlyByteBuf.writeFloat(shamMsg.x);
        friendlyByteBuf.writeFloat(shamMsg.y);
        friendlyByteBuf.writeFloat(shamMsg.z);
    }

    public static void handle(ShockWaveRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (shamMsg != null) {
                ShockWaveRenderPacket.handle0(shamMsg, ctx);
            }
        });

        ctx.get().setPacketHandled(true);
    }

    static void handle0(ShockWaveRenderPacket shamMsg, Supplier<NetworkEvent.Context> ctx) {

        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            var user = mc.f_91073_.m_6815_(shamMsg.idOfUser);
            var skill = new ShockWaveSkillRenderer(shamMsg.x, shamMsg.y, shamMsg.z, user, false);
            // The packet scale is applied first so the branch below can override it. A UomWither
            // user keeps this scale but gets 40 added to max instead.
            skill.scale = shamMsg.scale;
            if (user instanceof UomWither) {
                skill.max += 40;
            } else {
                // Only when the resolved user is f_91074_ and both m_9236_().m_6042_() values are
                // equal is the scale replaced by 0.5, whatever was sent. For example, a scale of 3
                // becomes 0.5.
                if (user != null && mc.f_91074_ == user && user.m_9236_().m_6042_().equals(mc.f_91074_.m_9236_().m_6042_()))
                    skill.scale = 0.5f;
            }
            skill.enable();
        }
    }
}
