package com.pribenia.uom.util.other;

/**
 * Float sine and cosine for the particle rings, motion offsets and colour pulses. Angles are in
 * radians.
 */
public class MathUtils {
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }
}
