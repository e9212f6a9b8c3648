// Stand-in for Minecraft's OverlayTexture (not served here): only what this mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: packed (0, 10) */
    public static final int f_118083_ = 10 << 16;
}
