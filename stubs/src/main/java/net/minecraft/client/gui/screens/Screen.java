// Stand-in for Minecraft's Screen (not served here): only what this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    private final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    /** hasShiftDown: no keyboard here */
    public static boolean m_96638_() {
        return false;
    }

    /** init */
    protected void m_7856_() {
    }
}
