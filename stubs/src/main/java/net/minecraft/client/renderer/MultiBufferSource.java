// Stand-in for Minecraft's MultiBufferSource (not served here): only what this mod calls; buffers accept vertices and keep none.
package net.minecraft.client.renderer;

import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder f_109904_;
        protected final Map<RenderType, BufferBuilder> f_109905_;

        public BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.f_109904_ = builder;
            this.f_109905_ = fixedBuffers;
        }

        /** getBuffer */
        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            BufferBuilder fixed = f_109905_.get(renderType);
            return fixed != null ? fixed : f_109904_;
        }

        /** endBatch: nothing is drawn */
        public void m_109911_() {
        }

        /** endBatch(RenderType): nothing is drawn */
        public void m_109912_(RenderType renderType) {
        }
    }
}
