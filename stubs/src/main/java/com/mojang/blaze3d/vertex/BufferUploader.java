// Stand-in for Mojang's BufferUploader (not served here): only what this mod calls; it draws nothing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
    }
}
