/*
 * Static helpers that reach the client's resource manager, look up resources by location, open
 * them as streams or text lines, and register reload listeners. Every helper except loadResource
 * goes through getResourceManager, which reads the running client instance, so those calls need
 * the client to be up. loadResource instead takes the ResourceProvider to read from.
 */
package com.pribenia.uom.util.other;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.ResourceProvider;

/**
 * Resource Util
 *
 */
public class ResourceUtils {

    public static InputStream getResourceAsStream(ResourceLocation resource) throws IOException {
        // Resolves the resource first, so a missing location raises IOException before any stream
        // is opened.
        return getResource(resource).m_215507_();
    }

    public static ReloadableResourceManager getResourceManager() {
        // The manager is cast through Object, so a manager of another type would fail here with a
        // ClassCastException.
        return (ReloadableResourceManager) (Object) Minecraft.m_91087_().m_91098_();
    }

    /**
     * Parses the string into a ResourceLocation and delegates; a malformed string fails in that
     * constructor before any lookup.
     */
    public static Resource getResource(String location) throws IOException {
        return getResource(new ResourceLocation(location));
    }

    public static Resource getResource(ResourceLocation location) throws IOException {
        return getResourceManager().m_215593_(location);
    }

    public static void registerReloadListener(ResourceManagerReloadListener reloadListener) {
        getResourceManager().m_7217_(reloadListener);
    }

    public static List<String> loadResource(ResourceProvider resourceProvider, ResourceLocation loc) {
        try {
            Resource resource = resourceProvider.m_215593_(loc);
            // try-with-resources closes the reader after toList collects every line, so the
            // returned list stays usable after the stream is closed.
            try (BufferedReader reader = resource.m_215508_()) {

                return reader.lines().toList();
            }
        } catch (IOException e) {
            // IOException from the lookup or the read is rethrown unchecked with the location in
            // the message, so callers handle no checked exception.
            throw new RuntimeException("Failed to load MTL file: " + loc,e);
        }
    }
}
