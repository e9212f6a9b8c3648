// Stand-in for Mojang's RenderTarget (not served here): only what this mod calls; binding does nothing.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    /** bindWrite */
    public void m_83947_(boolean setViewport) {
    }
}
