// Stand-in for Minecraft's FontSet (not served here): only what this mod calls; every glyph is empty.
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphInfo;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;

public class FontSet {
    private static final GlyphInfo EMPTY_INFO = () -> 0.0F;
    private final BakedGlyph empty = new EmptyGlyph();

    /** getGlyphInfo */
    public GlyphInfo m_243128_(int codePoint, boolean filterFishyGlyphs) {
        return EMPTY_INFO;
    }

    /** getGlyph */
    public BakedGlyph m_95078_(int codePoint) {
        return empty;
    }

    /** getRandomGlyph */
    public BakedGlyph m_95067_(GlyphInfo glyphInfo) {
        return empty;
    }

    /** whiteGlyph */
    public BakedGlyph m_95064_() {
        return empty;
    }
}
