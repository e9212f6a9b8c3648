// Stand-in for Minecraft's Font (not served here): only what this mod calls; text is measured as empty and not drawn.
package net.minecraft.client.gui;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.pribenia.endinglib.mixin.accessor.AccessorFont;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

import org.joml.Matrix4f;

public class Font implements AccessorFont {
    /** lineHeight */
    public final int f_92710_ = 9;
    private final Function<ResourceLocation, FontSet> fonts;
    private final boolean filterFishyGlyphs;

    public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
        this.fonts = fonts;
        this.filterFishyGlyphs = filterFishyGlyphs;
    }

    FontSet getFontSet(ResourceLocation fontId) {
        return fonts.apply(fontId);
    }

    @Override
    public FontSet invokeGetFontSet(ResourceLocation location) {
        return getFontSet(location);
    }

    @Override
    public boolean isFilterFishyGlyphs() {
        return filterFishyGlyphs;
    }

    @Override
    public void callRenderChar(BakedGlyph glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, VertexConsumer buffer, float red, float green, float blue, float alpha, int packedLight) {
        renderChar(glyph, bold, italic, boldOffset, x, y, matrix, buffer, red, green, blue, alpha, packedLight);
    }

    /** Hands the glyph to its own render call (which draws nothing here). */
    void renderChar(BakedGlyph glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, VertexConsumer buffer, float red, float green, float blue, float alpha, int packedLight) {
        glyph.m_5626_(italic, x, y, matrix, buffer, red, green, blue, alpha, packedLight);
    }

    /** width(String) */
    public int m_92895_(String text) {
        // This is always 0 here, whereas Minecraft sums the glyph advances of the text.
        return 0;
    }

    /** width(FormattedCharSequence) */
    public int m_92724_(FormattedCharSequence text) {
        return 0;
    }

    /** drawInBatch(String, ...) : returns the end x */
    public int m_271703_(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        // This returns the start x plus the shadow offset, because no text advances the pen here.
        // Minecraft returns the x past the drawn text.
        return (int) x + (dropShadow ? 1 : 0);
    }

    /** drawInBatch(FormattedCharSequence, ...) : returns the end x */
    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, DisplayMode displayMode, int backgroundColor, int packedLight) {
        return (int) x + (dropShadow ? 1 : 0);
    }

    /** drawInBatch8xOutline */
    public void m_168645_(FormattedCharSequence text, float x, float y, int color, int outlineColor, Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }

    /** Walks the characters of a text; this stand-in draws nothing and keeps the pen position. */
    public static class StringRenderOutput implements FormattedCharSink {
        private final Font font;
        float x;
        float y;

        public StringRenderOutput(Font font, MultiBufferSource bufferSource, float x, float y, int color, boolean dropShadow, Matrix4f pose, DisplayMode mode, int packedLight) {
            this.font = font;
            this.x = x;
            this.y = y;
        }

        /** accept */
        @Override
        public boolean m_6411_(int position, Style style, int codePoint) {
            // x never moves here, so m_92961_ gives back the start x. Minecraft moves x by each
            // glyph's advance and draws the glyph.
            return true;
        }

        /** finish: returns the pen x */
        public float m_92961_(int backgroundColor, float leftPos) {
            return this.x;
        }
    }
}
