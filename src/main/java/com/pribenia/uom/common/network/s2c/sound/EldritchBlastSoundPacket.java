/*
 * Sends an entity id and a volume from server to client and plays the eldritch blast sound from
 * that entity there. encode writes the int and then the float, and decode reads them back in that
 * same order, so the two must change together. handle queues playback onto the client's main
 * thread and marks the packet handled right away. The one-argument constructor sets the volume to
 * 40.
 */
package com.pribenia.uom.common.network.s2c.sound;

import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class EldritchBlastSoundPacket {
    private final int idOfUser;
    private final float volume;

    public EldritchBlastSoundPacket(int uuid) {
        idOfUser = uuid;
        volume = 40;
    }

    public EldritchBlastSoundPacket(int uuid, float scale) {
        idOfUser = uuid;
        volume = scale;
    }

    public static EldritchBlastSoundPacket decode(FriendlyByteBuf friendlyByteBuf) {
        return new EldritchBlastSoundPacket(
                friendlyByteBuf.readInt(),
                friendlyByteBuf.readFloat());
    }

    public static void encode(EldritchBlastSoundPacket packet, FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeInt(packet.idOfUser);
        friendlyByteBuf.writeFloat(packet.volume);
    }

    public static void handle(EldritchBlastSoundPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            if (packet != null)
                handle0(packet, context);
        });
        context.get().setPacketHandled(true);
    }

    static void handle0(EldritchBlastSoundPacket packet, Supplier<NetworkEvent.Context> context) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91073_.m_6815_(packet.idOfUser) instanceof LivingEntity livingEntity) {
            // Pitch is the difference of two random floats in [0, 1), times 0.2, plus 1, so it
            // lies between 0.8 and 1.2; draws of 0.7 and 0.2 give 0.5 * 0.2 + 1 = 1.1.
            livingEntity.m_5496_(SoundRegistry.ELDRITCH_BLAST.get(), packet.volume,
                    (livingEntity.m_217043_().m_188501_() - livingEntity.m_217043_().m_188501_()) * 0.2F + 1.0F);
        }
    }
}
