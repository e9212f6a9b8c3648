// Stand-in for Minecraft's I18n (not served here): only what this mod calls; exists answers from the language the client loaded, get hands back the key.
package net.minecraft.client.resources.language;

import java.util.Map;

public class I18n {
    private static Map<String, String> language = Map.of();

    /** get */
    public static String m_118938_(String key, Object... args) {
        return key;
    }

    /** exists */
    public static boolean m_118936_(String key) {
        return language.containsKey(key);
    }

    /** The client's resource reload: the language's keys and texts. */
    public static void setLanguage(Map<String, String> language) {
        I18n.language = Map.copyOf(language);
    }
}
