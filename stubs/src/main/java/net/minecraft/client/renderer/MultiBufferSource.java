// Stand-in for Minecraft's MultiBufferSource (not served here): only what this mod calls; buffers accept vertices and keep none.
package net.minecraft.client.renderer;

import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;
        private final Map<RenderType, BufferBuilder> fixedBuffers;

        public BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.builder = builder;
            this.fixedBuffers = fixedBuffers;
        }

        /** getBuffer */
        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            BufferBuilder fixed = fixedBuffers.get(renderType);
            return fixed != null ? fixed : builder;
        }

        /** endBatch: nothing is drawn */
        public void m_109911_() {
        }

        /** endBatch(RenderType): nothing is drawn */
        public void m_109912_(RenderType renderType) {
        }
    }
}
