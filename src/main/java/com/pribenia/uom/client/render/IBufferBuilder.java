/*
 * BufferBuilder that can fill a custom 4x4 matrix vertex element in one call.
 */
package com.pribenia.uom.client.render;

import com.pribenia.uom.client.render.shader.core.CustomVertexElements;
import com.mojang.blaze3d.vertex.BufferBuilder;

import org.joml.Matrix4f;

public class IBufferBuilder extends BufferBuilder {

    public IBufferBuilder(int pCapacity) {
        super(pCapacity);
    }

    /**
     * Writes 16 floats at 4-byte steps (64 bytes), taking each JOML column in turn (m00 to m03,
     * then m10 and onward), then moves to the next element. It throws unless the current element
     * is TINY_MATRIX, so calls must follow the format's element order.
     */
    public IBufferBuilder progress(Matrix4f tinyMatrix) {
        if (this.m_6297_().m_86048_() != CustomVertexElements.TINY_MATRIX) throw new RuntimeException();
        this.m_5832_(0, tinyMatrix.m00());
        this.m_5832_(4, tinyMatrix.m01());
        this.m_5832_(8, tinyMatrix.m02());
        this.m_5832_(12, tinyMatrix.m03());

        this.m_5832_(16, tinyMatrix.m10());
        this.m_5832_(20, tinyMatrix.m11());
        this.m_5832_(24, tinyMatrix.m12());
        this.m_5832_(28, tinyMatrix.m13());

        this.m_5832_(32, tinyMatrix.m20());
        this.m_5832_(36, tinyMatrix.m21());
        this.m_5832_(40, tinyMatrix.m22());
        this.m_5832_(44, tinyMatrix.m23());

        this.m_5832_(48, tinyMatrix.m30());
        this.m_5832_(52, tinyMatrix.m31());
        this.m_5832_(56, tinyMatrix.m32());
        this.m_5832_(60, tinyMatrix.m33());

        this.m_5751_();
        return this;
    }
}
