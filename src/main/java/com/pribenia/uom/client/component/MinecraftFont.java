/*
 * Draws text the way the vanilla font does, but a style's colour can carry a one-character code
 * that changes how each glyph is drawn. A shared INSTANCE is built from the client's font manager.
 * A draw call can first render a dimmed shadow pass, then renders the main pass pushed forward in
 * depth. Each pass feeds the text through StringRenderOutputVanilla, which draws glyphs as they
 * arrive, moves the pen x, queues line effects, and at the end draws a background and those
 * effects. Code '~' draws a pulsing dark glyph plus a cosmic-shader copy, while ';' and ':' add
 * coloured outlines.
 */
package com.pribenia.uom.client.component;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AtomicDouble;
import com.pribenia.endinglib.mixin.accessor.AccessorFont;
import com.pribenia.endinglib.mixin.accessor.AccessorFontManager;
import com.pribenia.endinglib.mixin.accessor.AccessorMC;
import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.uom.client.render.MegaRenderBuffers;
import com.pribenia.uom.client.render.shader.cosmic.CosmicItemShaders;
import com.pribenia.uom.util.itf.TextColorInterface;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.font.glyphs.EmptyGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class MinecraftFont extends Font {
    /**
     * Pushes the main pass 0.03 along z, in front of the shadow pass, which is drawn with the
     * caller's untouched pose.
     */
    private static final Vector3f SHADOW_OFFSET = new Vector3f(0.0F, 0.0F, 0.03F);

    /**
     * Read once, when the class loads, from the running client instance.
     */
    public static FontManager fontManager = ((AccessorMC) Minecraft.m_91087_()).getFontManager();
    public static MinecraftFont INSTANCE;

    static {
        AccessorFontManager accessorFontManager = ((AccessorFontManager) fontManager);
        // A name is first looked up in the manager's rename map and then among the font sets; any
        // name still unknown falls back to the missing-font set. Glyph filtering is off.
        INSTANCE = new MinecraftFont(fontName -> accessorFontManager.getFontSets().getOrDefault(accessorFontManager.getRenames().getOrDefault(fontName, fontName), accessorFontManager.getMissingFontSet()), false, accessorFontManager.getFontSets());
    }

    public MinecraftFont(Function<ResourceLocation, FontSet> fontSets, boolean isFishy, Map<ResourceLocation, FontSet> fontSetMap) {
        super(fontSets, isFishy);
    }

    public int m_272191_(FormattedCharSequence pText, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pMatrix, MultiBufferSource pBufferSource, Font.DisplayMode pDisplayMode, int pBackgroundColor, int pPackedLightCoords) {
        return this.m_272085_(pText, pX, pY, pColor, pDropShadow, pMatrix, pBufferSource, pDisplayMode, pBackgroundColor, pPackedLightCoords);
    }

    private static int m_92719_(int color) {
        // -67108864 is 0xFC000000, so any colour whose alpha byte is below 4 is made fully opaque.
        // For example, 0x596460 becomes 0xFF596460, while 0x80FFFFFF is kept as it is.
        return (color & -67108864) == 0 ? color | -16777216 : color;
    }

    public int m_272085_(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource bufferSource, Font.DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
        int fixedColor = m_92719_(color);
        // The shadow pass uses the caller's matrix and the main pass uses this copy, so
        // translating the copy never changes the caller's pose.
        Matrix4f matrix4f = (new Matrix4f(matrix));
        if (dropShadow) {
            this.m_271992_(text, x, y, fixedColor, true, matrix, bufferSource, displayMode, backgroundColor, packedLightCoords);
            matrix4f.translate(SHADOW_OFFSET);
        }

        x = this.m_271992_(text, x, y, fixedColor, false, matrix4f, bufferSource, displayMode, backgroundColor, packedLightCoords);
        // Returns the main pass's end x, truncated, plus one when a shadow was drawn, to cover its
        // extra pixel.
        return (int) x + (dropShadow ? 1 : 0);
    }

    public float m_271992_(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource bufferSource, Font.DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
        StringRenderOutputVanilla font$stringrenderoutput = new StringRenderOutputVanilla(bufferSource, x, y, color, dropShadow, matrix, displayMode, packedLightCoords);
        // Each character is handed to m_6411_ in order; m_92961_ must run afterwards so the
        // background and queued effects see the final x.
        text.m_13731_(font$stringrenderoutput);
        return font$stringrenderoutput.m_92961_(backgroundColor, x);
    }

    /**
     * Holds the state of one pass: colour components already scaled by the dim factor, the pen
     * position, any queued line effects, and the style applied last.
     */
    class StringRenderOutputVanilla extends Font.StringRenderOutput {
        final MultiBufferSource bufferSource;
        private final boolean dropShadow;
        private final float dimFactor;
        private final float r;
        private final float g;
        private final float b;
        private final float a;
        private final Matrix4f pose;
        private final Font.DisplayMode mode;
        private final int packedLightCoords;
        float x;
        float y;
        @Nullable
        private List<BakedGlyph.Effect> effects;
        private CharStyle lastStyle = CharStyle.NONE;
        private VertexConsumer vertexConsumer = MegaRenderBuffers.getBufferSource().m_6299_(CosmicItemShaders.COSMIC_RENDER_TYPE);

        public StringRenderOutputVanilla(MultiBufferSource pBufferSource, float pX, float pY, int pColor, boolean pDrawShadow, Matrix4f pTransform, Font.DisplayMode pMode, int pPackedLightCoords) {
            super(MinecraftFont.this, pBufferSource, pX, pY, pColor, pDrawShadow, pTransform, pMode, pPackedLightCoords);
            this.bufferSource = pBufferSource;
            this.x = pX;
            this.y = pY;
            this.dropShadow = pDrawShadow;
            // Shadows darken RGB to a quarter while alpha stays as it is; for example, 0xFFFFFFFF
            // gives r=g=b=0.25 and a=1.
            this.dimFactor = pDrawShadow ? 0.25F : 1.0F;
            this.r = (float) (pColor >> 16 & 255) / 255.0F * this.dimFactor;
            this.g = (float) (pColor >> 8 & 255) / 255.0F * this.dimFactor;
            this.b = (float) (pColor & 255) / 255.0F * this.dimFactor;
            this.a = (float) (pColor >> 24 & 255) / 255.0F;
            this.pose = pTransform;
            this.mode = pMode;
            this.packedLightCoords = pPackedLightCoords;
        }

        public void m_92964_(BakedGlyph.Effect pEffect) {
            // The list is created on first use, so a pass that queues no effects leaves it null
            // and m_92961_ skips the effect draw.
            if (this.effects == null) {
                this.effects = Lists.newArrayList();
            }

            this.effects.add(pEffect);
        }

        public boolean m_6411_(int pCharIndex, Style pStyle, int pCodePoint) {
            AccessorFont font = ((AccessorFont) MinecraftFont.this);
            FontSet fontset = font.invokeGetFontSet(pStyle.m_131192_());
            GlyphInfo glyphinfo = fontset.m_243128_(pCodePoint, font.isFilterFishyGlyphs());
            BakedGlyph bakedglyph = pStyle.m_131176_() && pCodePoint != 32 ? fontset.m_95067_(glyphinfo) : fontset.m_95078_(pCodePoint);
            boolean flag = pStyle.m_131154_();
            float f = this.a;
            TextColor textcolor = pStyle.m_131135_();
            float f1;
            float f2;
            float f3;
            // A style colour replaces the pass colour but still gets the shadow dim factor.
            if (textcolor != null) {
                int i = textcolor.m_131265_();
                f1 = (float) (i >> 16 & 255) / 255.0F * this.dimFactor;
                f2 = (float) (i >> 8 & 255) / 255.0F * this.dimFactor;
                f3 = (float) (i & 255) / 255.0F * this.dimFactor;
            } else {
                f1 = this.r;
                f2 = this.g;
                f3 = this.b;
            }

            // An empty glyph draws nothing, but its advance and line effects below still apply.
            if (!(bakedglyph instanceof EmptyGlyph)) {
                float f5 = flag ? glyphinfo.m_5619_() : 0.0F;
                float f4 = this.dropShadow ? glyphinfo.m_5645_() : 0.0F;
                TextColorInterface color = (TextColorInterface) textcolor;
                // A missing style colour yields ' ', which matches none of the special codes, so
                // the glyph is drawn normally.
                char c = color == null ? ' ' : color.uom$getCode();
              // Holds the pen x from before this glyph; the outline loops place their copies from
              // it.
              AtomicDouble pXDouble = new AtomicDouble(this.x);
              VertexConsumer vertexconsumer = this.bufferSource.m_6299_(bakedglyph.m_181387_(this.mode));
                if (c == '~') {
                    // Pulsing dark base pass, then the glyph again through the cosmic shader
                    this.vertexConsumer = MegaRenderBuffers.getBufferSource().m_6299_(CosmicItemShaders.COSMIC_RENDER_TYPE);
                    // The absolute value keeps the pulse between 0 and 0.5.
                    float pulse = Mth.m_14154_(MathUtils.sin(TimeContext.Client.getCommonDegrees() / 20f) * 0.5f);
                    // With a pass alpha of 1, the result runs from 0.51 at pulse 0 up to 1.01,
                    // clamped to 1, at pulse 0.5. Any pass alpha below 0.49 can reach 0, and the
                    // base glyph then vanishes.
                    float a = pulse + 0.11f - 0.6f + this.a;
                    if (a < 0f) a = 0f;
                    if (a > 1f) a = 1f;

                    int shadowColor = FastColor.ARGB32.m_13660_((int) (255 * a), 0x35, 0x3f, 0x51);
                    // f1–f3 are overwritten here, so any line effects queued for this glyph also
                    // take this dark colour.
                    f1 = (float) (shadowColor >> 16 & 255) / 255.0F * this.dimFactor;
                    f2 = (float) (shadowColor >> 8 & 255) / 255.0F * this.dimFactor;
                    f3 = (float) (shadowColor & 255) / 255.0F * this.dimFactor;
                    font.callRenderChar(bakedglyph, flag, pStyle.m_131161_(), f5, this.x + f4, this.y + f4, this.pose, vertexconsumer, f1, f2, f3, a, this.packedLightCoords);

                    // The vanilla buffers are flushed first so the dark base is drawn before the
                    // cosmic copy. The scale and shader data are set before the mega buffer is
                    // flushed, because that flush is what draws the cosmic copy.
                    Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                    CosmicItemShaders.cosmicExternalScale.m_5985_(25f);
                    // Drawn white at full brightness, leaving all colouring to the cosmic shader.
                    MinecraftFont.this.renderChar0(bakedglyph, flag, pStyle.m_131161_(), f5, this.x + f4, this.y + f4, this.pose, this.vertexConsumer, 1f, 1f, 1f, a, 0xf000f0);
                    CosmicItemShaders.updateShaderData(ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
                    MegaRenderBuffers.getBufferSource().m_109911_();
                    this.lastStyle = CharStyle.FE_COSMIC;
                } else {
                    // ';' and ':' draw a coloured outline around the glyph in the eight neighbouring positions
                    if (c == ';') {
                        int shadowColor = 0x596460;
                        // 0x596460 has no alpha byte, so m_92719_ makes it opaque before it
                        // becomes the outline colour. The glyph's own colour in f1–f3 is not
                        // touched and is drawn on top at the end.
                        pStyle = pStyle.m_178520_(m_92719_(shadowColor));
                        textcolor = pStyle.m_131135_();
                        if (textcolor != null) {
                            int i = textcolor.m_131265_();
                            float f6 = (float) (i >> 16 & 255) / 255.0F * this.dimFactor;
                            float f7 = (float) (i >> 8 & 255) / 255.0F * this.dimFactor;
                            float f8 = (float) (i & 255) / 255.0F * this.dimFactor;

                            int offset = 1;
                            // With offset 1, the loops walk a 3×3 grid and skip its centre,
                            // drawing eight copies spaced by the glyph's shadow offset, all at the
                            // pass alpha.
                            for (int dx = -offset; dx <= offset; dx++) {
                                for (int dy = -offset; dy <= offset; dy++) {
                                    if (dx != 0 || dy != 0) {
                                        float dxf = pXDouble.floatValue() + dx * glyphinfo.m_5645_();
                                        float dyf = this.y + dy * glyphinfo.m_5645_();
                                        font.callRenderChar(bakedglyph, flag, pStyle.m_131161_(), f5, dxf + f4, dyf + f4, this.pose, vertexconsumer, f6, f7, f8, f, this.packedLightCoords);
                                    }
                                }
                            }
                        }
                        this.lastStyle = CharStyle.FE_ORIGIN;
                    } else if (c == ':') {
                        int dsColor = 0x6b1ebd;
                        // Alpha follows the pass alpha, but if this.a*255 falls below 4, m_92719_
                        // then forces the colour opaque.
                        int shadowColor = FastColor.ARGB32.m_13660_((int) (this.a * 255), (dsColor >> 16) & 255, (dsColor >> 8) & 255, dsColor & 255);
                        pStyle = pStyle.m_178520_(m_92719_(shadowColor));
                        textcolor = pStyle.m_131135_();
                        if (textcolor != null) {
                            int i = textcolor.m_131265_();
                            float f6 = (float) (i >> 16 & 255) / 255.0F * this.dimFactor;
                            float f7 = (float) (i >> 8 & 255) / 255.0F * this.dimFactor;
                            float f8 = (float) (i & 255) / 255.0F * this.dimFactor;

                            int offset = 1;
                            for (int dx = -offset; dx <= offset; dx++) {
                                for (int dy = -offset; dy <= offset; dy++) {
                                    if (dx != 0 || dy != 0) {
                                        float dxf = pXDouble.floatValue() + dx * glyphinfo.m_5645_();
                                        float dyf = this.y + dy * glyphinfo.m_5645_();
                                        font.callRenderChar(bakedglyph, flag, pStyle.m_131161_(), f5, dxf + f4, dyf + f4, this.pose, vertexconsumer, f6, f7, f8, f, this.packedLightCoords);
                                    }
                                }
                            }
                        }
                        this.lastStyle = CharStyle.FE_DS;
                    } else {
                        this.lastStyle = CharStyle.NONE;
                    }

                    // The centre copy is drawn last, over any outline, in the colour worked out
                    // before the code was checked.
                    font.callRenderChar(bakedglyph, flag, pStyle.m_131161_(), f5, this.x + f4, this.y + f4, this.pose, vertexconsumer, f1, f2, f3, f, this.packedLightCoords);
                }
            }

            // The advance still counts the bold width when bold is set.
            float f9 = glyphinfo.m_83827_(flag);
            // Effects shift one pixel with the shadow pass so they line up with its glyphs.
            float f10 = this.dropShadow ? 1.0F : 0.0F;
            if (pStyle.m_131168_()) {
                // Adds a one-pixel band 4.5 below y, spanning from one pixel left of the glyph to
                // its advance.
                this.m_92964_(new BakedGlyph.Effect(this.x + f10 - 1.0F, this.y + f10 + 4.5F, this.x + f10 + f9, this.y + f10 + 4.5F - 1.0F, 0.01F, f1, f2, f3, f));
            }

            if (pStyle.m_131171_()) {
                // Same band, but 9 below y, along the bottom of the row.
                this.m_92964_(new BakedGlyph.Effect(this.x + f10 - 1.0F, this.y + f10 + 9.0F, this.x + f10 + f9, this.y + f10 + 9.0F - 1.0F, 0.01F, f1, f2, f3, f));
            }

            // The pen always moves, even for empty glyphs, so spacing is kept.
            this.x += f9;
            return true;
        }

        public float m_92961_(int pBackgroundColor, float pLeftPos) {
            // A background colour of 0 means none; otherwise a rectangle is drawn from one pixel
            // left of the start to one pixel past the end x, and from y-1 to y+9.
            if (pBackgroundColor != 0) {
                float f = (float) (pBackgroundColor >> 24 & 255) / 255.0F;
                float f1 = (float) (pBackgroundColor >> 16 & 255) / 255.0F;
                float f2 = (float) (pBackgroundColor >> 8 & 255) / 255.0F;
                float f3 = (float) (pBackgroundColor & 255) / 255.0F;
                this.m_92964_(new BakedGlyph.Effect(pLeftPos - 1.0F, this.y + 9.0F, this.x + 1.0F, this.y - 1.0F, 0.01F, f1, f2, f3, f));
            }

            if (this.effects != null) {
                AccessorFont font = ((AccessorFont) MinecraftFont.this);
                // Effects are drawn with the default style's white glyph, stretched over each
                // rectangle and tinted by that effect's colour.
                BakedGlyph bakedglyph = font.invokeGetFontSet(Style.f_131100_).m_95064_();
                VertexConsumer vertexconsumer = this.bufferSource.m_6299_(bakedglyph.m_181387_(this.mode));

                for (BakedGlyph.Effect pGlyphEffect : this.effects) {
                    bakedglyph.m_95220_(pGlyphEffect, this.pose, vertexconsumer, this.packedLightCoords);
                }
            }

            // The end x after all glyphs, which becomes the pass result.
            return this.x;
        }
    }

    /**
     * Draws the glyph once through MegaFont.BakedGlyph.createByEmpty. Bold adds a second copy
     * shifted right by the bold offset.
     */
    public void renderChar0(BakedGlyph pGlyph, boolean pBold, boolean pItalic, float pBoldOffset, float pX, float pY, Matrix4f pPose, VertexConsumer pBuffer, float pRed, float pGreen, float pBlue, float pAlpha, int pPackedLightCoords) {
        pGlyph = MegaFont.BakedGlyph.createByEmpty(pGlyph);
        pGlyph.m_5626_(pItalic, pX, pY, pPose, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLightCoords);
        if (pBold) {
            pGlyph.m_5626_(pItalic, pX + pBoldOffset, pY, pPose, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLightCoords);
        }
    }

    /**
     * Recorded in lastStyle after each drawn glyph: FE_COSMIC for '~', FE_ORIGIN for ';', FE_DS
     * for ':', and NONE otherwise. Empty glyphs leave it unchanged.
     */
    public enum CharStyle {
        NONE,
        FE_DS,
        FE_COSMIC,
        FE_ORIGIN
    }
}
