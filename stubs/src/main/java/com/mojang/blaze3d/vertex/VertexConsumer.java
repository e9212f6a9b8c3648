// Stand-in for Mojang's VertexConsumer (not served here): only what this mod calls; nothing is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Every call is accepted and ignored; each builder step returns this consumer. */
public interface VertexConsumer {
    /** vertex */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    /** color (0..255) */
    default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    /** color (0..1) */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    /** uv */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    /** uv2 */
    default VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    /** uv2 (packed light) */
    default VertexConsumer m_85969_(int packedLight) {
        return this;
    }

    /** normal */
    default VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    /** endVertex */
    default void m_5752_() {
    }
}
