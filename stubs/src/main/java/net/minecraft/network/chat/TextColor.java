// Stand-in for Minecraft's TextColor (not served here): an RGB text colour, named when it comes from a ChatFormatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class TextColor {
    private final int value;
    // the formatting's name for a legacy colour, else null
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    // fromRgb
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb, null);
    }

    // fromLegacyFormat: null for a format code or a code without colour
    public static TextColor m_131270_(ChatFormatting formatting) {
        Integer color = formatting.m_126665_();
        return formatting.m_126664_() && color != null ? new TextColor(color, formatting.m_126666_()) : null;
    }

    // parseColor: "#RRGGBB" or a formatting name; null when neither
    public static TextColor m_131268_(String text) {
        if (text.startsWith("#")) {
            try {
                return m_131266_(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (ChatFormatting formatting : ChatFormatting.values()) {
            if (formatting.m_126666_().equals(text)) {
                return m_131270_(formatting);
            }
        }
        return null;
    }

    // getValue
    public int m_131265_() {
        return this.value;
    }

    // serialize: the formatting name, or "#RRGGBB"
    public String m_131274_() {
        return this.name != null ? this.name : String.format("#%06X", this.value & 0xFFFFFF);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == this.value && java.util.Objects.equals(c.name, this.name);
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.m_131274_();
    }
}
