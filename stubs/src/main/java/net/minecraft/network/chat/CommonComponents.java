// Stand-in for Minecraft's CommonComponents (not served here): only what this mod calls.
package net.minecraft.network.chat;

public final class CommonComponents {
    // SPACE
    public static final Component f_263701_ = Component.m_237113_(" ");

    private CommonComponents() {
    }
}
