// Stand-in for Minecraft's PostChain (not served here): only what this mod calls; no post pass runs.
package net.minecraft.client.renderer;

import java.io.IOException;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
    private final ResourceLocation location;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.location = location;
    }

    /** resize */
    public void m_110025_(int width, int height) {
    }

    /** process */
    public void m_110023_(float partialTicks) {
    }

    @Override
    public void close() {
    }
}
