// Stand-in for Minecraft's RenderBuffers (not served here): only what this mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource(new BufferBuilder(256), new HashMap<>());

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
