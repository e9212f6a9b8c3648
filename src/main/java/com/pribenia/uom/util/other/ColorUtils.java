package com.pribenia.uom.util.other;

import java.awt.Color;

public class ColorUtils {
    /**
     * A rainbow colour that runs once through every hue each periodMs milliseconds of wall time.
     * The result is ARGB with full alpha.
     */
    public static int argbRainbow(float periodMs, float saturation, float brightness) {
        float hue = (System.currentTimeMillis() % (long) periodMs) / periodMs;
        return Color.HSBtoRGB(hue, saturation, brightness);
    }
}
