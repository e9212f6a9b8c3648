package com.pribenia.uom.client.render.shader.core;

import com.mojang.blaze3d.vertex.VertexFormatElement;

/**
 * Vertex elements of the mod's shaders.
 */
public class CustomVertexElements {
    /**
     * The usage of the per-vertex 4x4 matrix element: 16 floats, 64 bytes, written by
     * IBufferBuilder.progress. It is carried as a generic attribute.
     */
    public static final VertexFormatElement.Usage TINY_MATRIX = VertexFormatElement.Usage.GENERIC;
}
