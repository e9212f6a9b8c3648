// Stand-in for Minecraft's TextureAtlasSprite (not served here): only what this mod calls; a sprite covers the whole atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float u0 = 0.0F;
    private final float u1 = 1.0F;
    private final float v0 = 0.0F;
    private final float v1 = 1.0F;

    /** getU0 */
    public float m_118409_() {
        return u0;
    }

    /** getU1 */
    public float m_118410_() {
        return u1;
    }

    /** getV0 */
    public float m_118411_() {
        return v0;
    }

    /** getV1 */
    public float m_118412_() {
        return v1;
    }
}
