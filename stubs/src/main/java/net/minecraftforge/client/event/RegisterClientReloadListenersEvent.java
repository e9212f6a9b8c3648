// Stand-in for Forge's RegisterClientReloadListenersEvent (not served here): mods hand in the listeners run on each client resource reload.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    /** Keeps the listener; the host runs the kept listeners on each reload. */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    /** The listeners handed in so far. */
    public List<ResourceManagerReloadListener> getListeners() {
        return listeners;
    }
}
