// Stand-in for Minecraft's ReloadableResourceManager (not served here): only what this mod calls; resources are read from assets/<namespace>/<path> on the class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager {
    private final List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ReloadableResourceManager.class.getClassLoader();
        }
        URL url = loader.getResource(path);
        return url == null ? Optional.empty() : Optional.of(new Resource("classpath", url::openStream));
    }

    /** registerReloadListener */
    public void m_7217_(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    /** Reloads: every registered listener is told in the order registered. */
    public void reload() {
        for (ResourceManagerReloadListener listener : List.copyOf(listeners)) {
            listener.m_6213_(this);
        }
    }
}
