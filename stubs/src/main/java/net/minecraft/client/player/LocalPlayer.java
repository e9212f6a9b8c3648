// Stand-in for Minecraft's LocalPlayer (not served here): only what this mod calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    /** connection */
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, UUID uuid, String name, ClientPacketListener connection) {
        super(level, uuid, name);
        this.f_108617_ = connection;
    }

    /** displayClientMessage: no chat window here, so the text goes to standard output */
    public void m_5661_(Component message, boolean overlay) {
        System.out.println(message.getString());
    }
}
