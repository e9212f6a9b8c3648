// Stand-in for Minecraft's I18n (not served here): only what this mod calls; no language is loaded, so a key stands for itself.
package net.minecraft.client.resources.language;

public class I18n {
    /** get */
    public static String m_118938_(String key, Object... args) {
        return key;
    }

    /** exists */
    public static boolean m_118936_(String key) {
        return false;
    }
}
