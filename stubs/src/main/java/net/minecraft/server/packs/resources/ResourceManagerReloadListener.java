// Stand-in for Minecraft's ResourceManagerReloadListener (not served here): only what this mod calls.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    /** onResourceManagerReload */
    void m_6213_(ResourceManager resourceManager);
}
