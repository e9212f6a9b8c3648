// Stand-in for Minecraft's Packet (not served here): a message to one side of a connection.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
