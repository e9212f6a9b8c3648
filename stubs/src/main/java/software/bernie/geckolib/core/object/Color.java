// Stand-in for GeckoLib's Color (not served here): only what this mod calls.
package software.bernie.geckolib.core.object;

/**
 * An ARGB colour.
 */
public class Color {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    private final int argb;

    public Color(int argb) {
        this.argb = argb;
    }

    public int getColor() {
        return argb;
    }

    public int getAlpha() {
        return argb >>> 24;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    public float getAlphaFloat() {
        return getAlpha() / 255F;
    }

    public float getRedFloat() {
        return getRed() / 255F;
    }

    public float getGreenFloat() {
        return getGreen() / 255F;
    }

    public float getBlueFloat() {
        return getBlue() / 255F;
    }
}
