// Stand-in for Minecraft's PacketListener (not served here): the receiving side of a connection.
package net.minecraft.network;

public interface PacketListener {
}
