// Stand-in for Minecraft's Mth (not served here): only the math helpers this mod calls.
package net.minecraft.util;

/**
 * Square root, floor, absolute value, clamp and lerp, computed the same way as in Minecraft's Mth.
 */
public final class Mth {
    private Mth() {
    }

    // sqrt
    public static float m_14116_(float value) {
        return (float) Math.sqrt(value);
    }

    // floor(float)
    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    // floor(double)
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    // abs(float)
    public static float m_14154_(float value) {
        return Math.abs(value);
    }

    // clamp(int)
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    // clamp(float)
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    // clamp(double)
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    // lerp(float)
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    // lerp(double)
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
