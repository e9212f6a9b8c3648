// Stand-in for Mojang's BufferBuilder (not served here): only what this mod calls; it keeps no vertices.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private final int capacity;
    private final VertexFormatElement currentElement = new VertexFormatElement(VertexFormatElement.Usage.POSITION);

    public BufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    /** currentElement */
    public VertexFormatElement m_6297_() {
        return currentElement;
    }

    /** putFloat */
    public void m_5832_(int index, float value) {
    }

    /** nextElement */
    public void m_5751_() {
    }

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    /** end */
    public RenderedBuffer m_231175_() {
        return new RenderedBuffer();
    }

    public static class RenderedBuffer {
    }
}
