// Stand-in for Mojang's InputConstants (not served here): only what this mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int PRESS = 1;

    /** A key (keyboard key code, or mouse button). */
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        /** getValue */
        public int m_84873_() {
            return value;
        }
    }
}
