// Stand-in for Minecraft's ServerGamePacketListenerImpl (not served here): a player's connection; packets go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public void m_9829_(Packet<?> packet) {
    }

    public void send(Packet<?> packet) {
        this.m_9829_(packet);
    }
}
