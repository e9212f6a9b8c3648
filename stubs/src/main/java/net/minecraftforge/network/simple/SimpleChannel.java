// Stand-in for Forge's SimpleChannel (not served here): every message is encoded, decoded and handled on this machine.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge's channel, which writes to a connection, each message is encoded, read back and
 * handled at once on the calling thread.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, MessageType<?>> byIndex = new LinkedHashMap<>();
    /** The player whose client sends server-bound messages; a host sets it. */
    private static Supplier<ServerPlayer> localPlayer = () -> null;

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record MessageType<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, MSG> decoder,
                                    BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byIndex.containsKey(index) || byClass.containsKey(messageType)) {
            throw new IllegalArgumentException("Message index " + index + " or type " + messageType.getName() + " already registered on " + name);
        }
        MessageType<MSG> t = new MessageType<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, t);
        byClass.put(messageType, t);
    }

    /** Host side: the player whose messages to the server this machine sends. */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) {
        localPlayer = player;
    }

    public <MSG> void sendToServer(MSG message) {
        // Forge sends over the client's connection; here the sender is whoever the host set, null
        // by default.
        deliver(message, localPlayer.get());
    }

    /** To the client; the target only picks who, and on one machine the one client gets it. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // The target is ignored: every message reaches the one client, with no sender.
        deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, ServerPlayer sender) {
        MessageType<MSG> type = (MessageType<MSG>) byClass.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(type.index());
        type.encoder().accept(message, buf);
        MessageType<?> received = byIndex.get((int) buf.readUnsignedByte());
        handle(received, buf, sender);
    }

    private static <M> void handle(MessageType<M> type, FriendlyByteBuf buf, ServerPlayer sender) {
        M decoded = type.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        type.handler().accept(decoded, () -> context);
    }
}
