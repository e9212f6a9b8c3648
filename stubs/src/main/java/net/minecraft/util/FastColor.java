// Stand-in for Minecraft's FastColor (not served here): packing of ARGB colours.
package net.minecraft.util;

public final class FastColor {
    private FastColor() {
    }

    public static final class ARGB32 {
        private ARGB32() {
        }

        // alpha
        public static int m_13655_(int color) {
            return color >>> 24;
        }

        // red
        public static int m_13665_(int color) {
            return color >> 16 & 0xFF;
        }

        // green
        public static int m_13667_(int color) {
            return color >> 8 & 0xFF;
        }

        // blue
        public static int m_13669_(int color) {
            return color & 0xFF;
        }

        // color(alpha, red, green, blue)
        public static int m_13660_(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }
}
