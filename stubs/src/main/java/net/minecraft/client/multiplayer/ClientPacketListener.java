// Stand-in for Minecraft's ClientPacketListener (not served here): only what this mod calls; sent commands go to a handler the host sets.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

public class ClientPacketListener {
    private Consumer<String> commandHandler = command -> {
    };

    /** Where sent commands go (on one machine: the local server). */
    public void setCommandHandler(Consumer<String> handler) {
        this.commandHandler = handler;
    }

    /** sendCommand (without the leading slash) */
    public void m_246623_(String command) {
        commandHandler.accept(command);
    }
}
