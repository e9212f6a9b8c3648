/*
 * Draws text like the vanilla Font, except for strings that match certain translated names, lore
 * or attribute lines, which get animated or layered effects. m_272191_ is the entry point: it
 * turns the character sequence into a plain String, tests it against translations looked up on
 * each call, and chooses one of three paths. Rainbow names are drawn one character at a time with
 * a wave and a shifting hue. Lore pieces get a quad behind them and a jittered redraw. Attribute
 * lines get four random-coloured offset copies. The class shares one RandomSource, the client
 * FontManager and a FantasyFont instance that the static initializer builds from that manager's
 * font sets.
 */
package com.pribenia.uom.client.component;

import com.pribenia.endinglib.mixin.accessor.AccessorFont;
import com.pribenia.endinglib.mixin.accessor.AccessorFontManager;
import com.pribenia.endinglib.mixin.accessor.AccessorMC;
import com.pribenia.endinglib.util.time.TimeContext;
import com.pribenia.endinglib.util.time.TimeStopRandom;
import com.pribenia.uom.client.render.RendererUtils;
import com.pribenia.uom.client.render.shader.MegaRenderType;
import com.pribenia.uom.mixin.time.EmptyGlyphAccessor;
import com.pribenia.uom.util.other.MathUtils;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@SuppressWarnings("DataFlowIssue")
public class MegaFont extends Font {
    /**
     * Shared by every instance and every frame. It supplies the lore jitter and the random colours
     * of the attribute copies, so those change on each draw.
     */
    public static RandomSource randomSource = new TimeStopRandom(TimeContext.Client.generateUniqueSeed());
    /**
     * Read while the class initializes, through an accessor on the client instance. The class
     * therefore has to load only after that instance exists.
     */
    public static FontManager fontManager = ((AccessorMC) Minecraft.m_91087_()).getFontManager();
    /**
     * Map of loaded font sets handed in by the creator; FantasyFont passes the font manager's own
     * map.
     */
    public Map<ResourceLocation, FontSet> fontSets;
    /**
     * The same resolver given to the superclass constructor, kept here so it can be reached from
     * outside.
     */
    public Function<ResourceLocation, FontSet> fontSetFunction;

    public MegaFont(Function<ResourceLocation, FontSet> pFonts, boolean pFilterFishyGlyphs, Map<ResourceLocation, FontSet> fontSets) {
        super(pFonts, pFilterFishyGlyphs);
        this.fontSets = fontSets;
        this.fontSetFunction = pFonts;
    }

    /**
     * Clock value that drives the animations below. m_272191_ divides it by 400 for the hue and by
     * 200 for the wave phase.
     */
    public static long milliTime() {
        return Util.m_137550_();
    }

    /**
     * Forces full alpha only when the top six bits of the colour are all zero. For example,
     * 0x00FF0000 becomes 0xFFFF0000, while 0x04000000 is returned unchanged because bit 26 is set.
     */
    public static int m_92719_(int pColor) {
        return (pColor & -67108864) == 0 ? pColor | -16777216 : pColor;
    }

    /**
     * Linearly maps a value from the range [from1, to1] onto the range [from2, to2].
     *
     * @param value The value that should map into new range.
     * @param from1 The old range start value.
     * @param to1   The old range end value.
     * @param from2 The new range start value.
     * @param to2   The new range end value.
     * @return the value after remap.
     */
    public static double rangeRemap(double value, double from1, double to1, double from2, double to2) {
        // Worked example with the numbers used in m_272191_: 0.8 mapped from [-0.9, 2.5] to
        // [0.025, 0.15] gives 0.025 + 1.7 * 0.125 / 3.4 = 0.0875. Equal from1 and to1 divide by
        // zero and give an infinite or NaN double.
        return from2 + (value - from1) * (to2 - from2) / (to1 - from1);
    }

    /**
     * Queues one quad in the client's own buffer source, not in a caller-supplied one. Every
     * vertex gets the same zero colour, texture coordinate and normal, so the look comes from the
     * render type alone.
     */
    public static void drawRendertypeRect(float pX, float pY, float pWidth, float pHeight, RenderType rt, Matrix4f matrix4f) {
        VertexConsumer vertexConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(rt);
        // Grows the rectangle by 0.05 on every side. For x=10, y=20, width 30 and height 8 the
        // corners are (9.95, 19.95) and (40.0, 28.0).
        float f = pX - 0.05F;
        float f1 = pY - 0.05F;
        float f2 = f + pWidth;
        float f3 = f1 + pHeight;
        f2 += 0.05F;
        f3 += 0.05F;

        // Corners go top-left, bottom-left, bottom-right, top-right, so the four vertices form one
        // quad in order.
        vertexConsumer.m_252986_(matrix4f, f, f1, 0.0F).m_6122_(0, 0, 0, 0).m_7421_(0.0F, 1.0F).m_7120_(0, 0).m_5601_(0.0F, 0.0F, 0.0F).m_5752_();
        vertexConsumer.m_252986_(matrix4f, f, f3, 0.0F).m_6122_(0, 0, 0, 0).m_7421_(0.0F, 1.0F).m_7120_(0, 0).m_5601_(0.0F, 0.0F, 0.0F).m_5752_();
        vertexConsumer.m_252986_(matrix4f, f2, f3, 0.0F).m_6122_(0, 0, 0, 0).m_7421_(0.0F, 1.0F).m_7120_(0, 0).m_5601_(0.0F, 0.0F, 0.0F).m_5752_();
        vertexConsumer.m_252986_(matrix4f, f2, f1, 0.0F).m_6122_(0, 0, 0, 0).m_7421_(0.0F, 1.0F).m_7120_(0, 0).m_5601_(0.0F, 0.0F, 0.0F).m_5752_();
    }

    @Deprecated(since = "2.7.9")
    public static boolean doDsRendering(String s) {
        // Needs an exact match with a name translated in the current language. Every call looks up
        // each translation again.
        return s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_sword").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_axe").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_bow").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_pickaxe").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_shovel").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_hoe").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_helmet").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_chestplate").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_leggings").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_boots").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_arrow").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_staff").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_metal").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.fantasy_factor").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.fantasy_rune").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.fantasy_dream_ring").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.dream_shadow_nugget").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_sword").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_bow").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_helmet").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_chestplate").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_leggings").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.star_particle_boots").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.disc_alone_in_the_dark").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.disc_only_wish").getString());
    }

    public static boolean doRainbowRendering(String s) {
        // The first two names need an exact match. The rest only need to appear somewhere in s, so
        // a longer line that contains one of those names also matches.
        return s.equals(Component.m_237115_("entity.fantasy_ending.ultimate_order_manager").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.the_domain_of_fade").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_sword").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_helmet").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_chestplate").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_leggings").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_boots").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.void_collapsing_bow").getString())
                ;
    }

    public static boolean doP_7Rendering(String s) {
        // Uses endsWith, so any prefix before an attribute name is accepted, such as a modifier
        // value. The fantasy_factor item name still needs an exact match.
        return s.endsWith(Component.m_237115_("attribute.name.fantasy_ending.dream_shadow_damage").getString()) ||
                s.endsWith(Component.m_237115_("attribute.name.fantasy_ending.dream_shadow_damage_resistance").getString()) ||
                s.endsWith(Component.m_237115_("attribute.name.fantasy_ending.fantasy_ending_damage").getString()) ||
                s.endsWith(Component.m_237115_("attribute.name.fantasy_ending.fantasy_ending_damage_resistance").getString()) ||
                s.equals(Component.m_237115_("item.fantasy_ending.fantasy_factor").getString());
    }

    @Deprecated(since = "2.7.10")
    public static boolean doFadedRendering(String s) {
        // Matches when s contains any of these lore or item translations anywhere inside it.
        boolean bl = s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore1").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore2").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore3").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_armor.lore4").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.fantasy_ending_ingot").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.uom_spawn_egg").getString()) ||
                s.contains(Component.m_237115_("item.fantasy_ending.set_effect.last_stand").getString());
        return bl;
    }

    public static FontSet getFontSet(Font instance, ResourceLocation pFontLocation) {
        // Calls the Font's own font-set lookup through the accessor mixin.
        return ((AccessorFont) instance).invokeGetFontSet(pFontLocation);
    }

    public static void renderChar(BakedGlyph pGlyph, boolean pIsBold, boolean pIsItalic, float pBoldOffset, float pX, float pY, Matrix4f pMatrix, VertexConsumer pBuffer, float pRed, float pGreen, float pBlue, float pAlpha, int pPackedLight) {
        // Bold is faked by drawing the glyph a second time, shifted right by pBoldOffset, with the
        // same colour and light.
        pGlyph.m_5626_(pIsItalic, pX, pY, pMatrix, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLight);
        if (pIsBold) {
            pGlyph.m_5626_(pIsItalic, pX + pBoldOffset, pY, pMatrix, pBuffer, pRed, pGreen, pBlue, pAlpha, pPackedLight);
        }

    }

    public static boolean filterFishyGlyphs(Font instance) {
        // Reads the superclass's filter flag through the accessor, because Font exposes no getter
        // for it.
        return ((AccessorFont) instance).isFilterFishyGlyphs();
    }

    /**
     * Scales each channel by 0.4, truncates it and sets alpha to 0. For example, 0xFFC86432 gives
     * 0x00502814. Because the alpha is zero, m_92719_ would turn that result fully opaque.
     */
    public static int getDarkColor(int pColor) {
        double s = 0.4;
        int r = (int) ((FastColor.ARGB32.m_13665_(pColor) * s));
        int g = (int) ((FastColor.ARGB32.m_13667_(pColor) * s));
        int b = (int) ((FastColor.ARGB32.m_13669_(pColor) * s));
        return FastColor.ARGB32.m_13660_(0, r, g, b);
    }

    @Override
    public int m_271703_(String pText, float pX, float pY, int pColor, boolean pDropShadow, Matrix4f pMatrix, MultiBufferSource pBuffer, DisplayMode pDisplayMode, int pBackgroundColor, int pPackedLight) {
        // Passes everything to the String draw of Font. The effects live only in the
        // FormattedCharSequence overload below.
        return super.m_271703_(pText, pX, pY, pColor, pDropShadow, pMatrix, pBuffer, pDisplayMode, pBackgroundColor, pPackedLight);
    }

    @Override
    public int m_272191_(FormattedCharSequence charSequence, float startX, float startY, int iColor, boolean dropShadow, Matrix4f matrix4f, MultiBufferSource bufferSource, DisplayMode displayMode, int overlay, int light) {
        // Base hue completes one full cycle every 400 time units.
        float hue = milliTime() / 400F % 1.0F;
        // Sets how far the hue moves between neighbouring characters. A sine value of 1 maps to
        // about 0.095 and a value of -1 to about 0.021, so the spread of the rainbow pulses over
        // time.
        float hueStep = (float) rangeRemap(MathUtils.sin(milliTime() / 200F) % 6.28318D, -0.9D, 2.5D, 0.025D, 0.15D);
        float posX = startX;
        float posY = startY;
        // The effect tests below compare against this plain text. The rainbow path also draws from
        // it, so any styling in the sequence is not used there.
        String s = FontTextBuilder.formattedCharSequenceToString(charSequence);
        if (doRainbowRendering(s)) {
            // Draw each character separately with a wave offset and shifting hue
            for (int i = 0; i < s.length(); i++) {
                // Each character's phase is 0.5 ahead of the one before, which makes the vertical
                // wave travel along the text.
                float yOffset = MathUtils.sin(i * 0.5F + milliTime() / 200F);
                // Color.HSBtoRGB returns a colour with full alpha, so only its RGB part matters.
                // At hue 0, saturation 0.15 and brightness 1 it is 0xFFFFD9D9, a pale tint.
                int value = iColor & 0xFF000000 | Color.HSBtoRGB(hue, 0.15F, 1.0F);
                // Puts the caller's alpha byte back on the hue's RGB. For example, iColor
                // 0x80FFFFFF with the colour above gives 0x80FFD9D9.
                int c = iColor >>> 24 << 24 | value & 0xFF0000 | value & 65280 | value & 0xFF;
                // The x returned by the super draw becomes the next character's start, so spacing
                // follows each glyph's own advance. The super call also skips this class's String
                // override.
                posX = super.m_271703_(String.valueOf(s.charAt(i)), posX, startY + yOffset, c, dropShadow, matrix4f, bufferSource, displayMode, overlay, light);
                hue = hue + hueStep;
                // Keeps the hue inside [0, 1) as it keeps growing.
                hue %= 1;
            }
            // Returns the end x truncated to an int.
            return (int) posX;
        }
        // Text matches when the translated lore contains it, so each piece of a lore line that the
        // tooltip wraps matches, an empty s included. This branch does not return, so matching
        // text is drawn once here and again by the later super call.
        if (Component.m_237115_("item.fantasy_ending.dream_shadow_common_lore").getString().contains(s)) {
            // Line height 9, but the quad is drawn 8 high; the 0.05 padding then widens it
            // slightly.
            int pWidth = m_92895_(s);
            int pHeight = 9;
            // The quad sits behind the text in a render type from MegaRenderType and uses the
            // text's matrix.
            drawRendertypeRect(posX, posY, pWidth, pHeight - 1, MegaRenderType.END_PORTAL(RendererUtils.cosmic), matrix4f);
            // When the caller's buffer can batch, it is flushed here so that what is already
            // queued is drawn before the jittered copy is added.
            if (bufferSource instanceof MultiBufferSource.BufferSource mbs) {
                mbs.m_109911_();
            }
            // Redraws the whole sequence shifted 0.35 right and down, plus a random extra x of up
            // to 0.1, so it shimmers from frame to frame.
            super.m_272191_(charSequence, startX + 0.35F + randomSource.m_188501_() * 0.1F, startY + 0.35F, iColor, dropShadow, matrix4f, bufferSource, displayMode, overlay, light);
        }
        if (doP_7Rendering(s)) {
            // The four copies use alpha 130 and random channels from 0 to 254. They alternate
            // between offsets (+0.35, +0.35) and (-0.3, -0.3), and every copy draws new colours.
            // They have no shadow and sit under the normal draw that follows.
            super.m_271703_(s, startX + 0.35F, startY + 0.35F,
                    FastColor.ARGB32.m_13660_(130,
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255)),
                    false, matrix4f, bufferSource, displayMode, overlay, light);
            super.m_271703_(s, startX - 0.3F, startY - 0.3F,
                    FastColor.ARGB32.m_13660_(130,
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255)),
                    false, matrix4f, bufferSource, displayMode, overlay, light);
            super.m_271703_(s, startX + 0.35F, startY + 0.35F,
                    FastColor.ARGB32.m_13660_(130,
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255)),
                    false, matrix4f, bufferSource, displayMode, overlay, light);
            super.m_271703_(s, startX - 0.3F, startY - 0.3F,
                    FastColor.ARGB32.m_13660_(130,
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255),
                            randomSource.m_188503_(255)),
                    false, matrix4f, bufferSource, displayMode, overlay, light);
            // The plain draw goes on top of the copies, and its return value becomes the result.
            return super.m_272191_(charSequence, startX, startY, iColor, dropShadow, matrix4f, bufferSource, displayMode, overlay, light);
        }
        // Text that matches no rainbow or attribute test ends here, and so does a lore piece after
        // its extra layers.
        return super.m_272191_(charSequence, startX, startY, iColor, dropShadow, matrix4f, bufferSource, displayMode, overlay, light);
    }

    @SuppressWarnings("all")
    public static class BakedGlyph extends net.minecraft.client.gui.font.glyphs.BakedGlyph {
        private final GlyphRenderTypes renderTypes;
        private final float u0;
        private final float u1;
        private final float v0;
        private final float v1;
        private final float left;
        private final float right;
        private final float up;
        private final float down;

        public BakedGlyph(GlyphRenderTypes pRenderTypes, float pU0, float pU1, float pV0, float pV1, float pLeft, float pRight, float pUp, float pDown) {
            super(pRenderTypes, pU0, pU1, pV0, pV1, pLeft, pRight, pUp, pDown);
            this.renderTypes = pRenderTypes;
            this.u0 = pU0;
            this.u1 = pU1;
            this.v0 = pV0;
            this.v1 = pV1;
            this.left = pLeft;
            this.right = pRight;
            this.up = pUp;
            this.down = pDown;
        }

        /**
         * Reads all nine values from an existing glyph through the accessor mixin and wraps them
         * in this class. It keeps the same textures and bounds but draws through the methods
         * below.
         */
        public static BakedGlyph createByEmpty(net.minecraft.client.gui.font.glyphs.BakedGlyph glyph) {
            EmptyGlyphAccessor g = (EmptyGlyphAccessor) (Object) glyph;
            return new BakedGlyph(g.renderTypes(), g.u0(), g.u1(), g.v0(), g.v1(), g.left(), g.right(), g.up(), g.down());
        }

        @Override
        public void m_5626_(boolean pItalic, float pX, float pY, Matrix4f pMatrix, VertexConsumer pBuffer, float pRed, float pGreen, float pBlue, float pAlpha, int pPackedLight) {
            int i = 3;
            float f = pX + this.left;
            float f1 = pX + this.right;
            // Both vertical bounds move up by 3 before pY is added, which sets the glyph's
            // baseline offset.
            float f2 = this.up - 3.0F;
            float f3 = this.down - 3.0F;
            float f4 = pY + f2;
            float f5 = pY + f3;
            // Italic skew depends on each edge's height. With up 0 and down 8, the top shifts by
            // 1.75 and the bottom by -0.25, so the top leans 2 units to the right.
            float f6 = pItalic ? 1.0F - 0.25F * f2 : 0.0F;
            float f7 = pItalic ? 1.0F - 0.25F * f3 : 0.0F;
            // Corners go top-left, bottom-left, bottom-right, top-right, with UVs (u0,v0),
            // (u0,v1), (u1,v1), (u1,v0). Each vertex gets the caller's colour, packed light and
            // normal (0, 0, -1).
            pBuffer.m_252986_(pMatrix, f + f6, f4, 0.0F).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(this.u0, this.v0).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, f + f7, f5, 0.0F).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(this.u0, this.v1).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, f1 + f7, f5, 0.0F).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(this.u1, this.v1).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, f1 + f6, f4, 0.0F).m_85950_(pRed, pGreen, pBlue, pAlpha).m_7421_(this.u1, this.v0).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
        }

        /**
         * Fills the Effect rectangle at its depth and colour. The corners go (x0,y0), (x1,y0),
         * (x1,y1), (x0,y1), while the UVs follow the same sequence used in m_5626_.
         */
        public void renderEffect(BakedGlyph.Effect pEffect, Matrix4f pMatrix, VertexConsumer pBuffer, int pPackedLight) {
            pBuffer.m_252986_(pMatrix, pEffect.x0, pEffect.y0, pEffect.depth).m_85950_(pEffect.r, pEffect.g, pEffect.b, pEffect.a).m_7421_(this.u0, this.v0).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, pEffect.x1, pEffect.y0, pEffect.depth).m_85950_(pEffect.r, pEffect.g, pEffect.b, pEffect.a).m_7421_(this.u0, this.v1).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, pEffect.x1, pEffect.y1, pEffect.depth).m_85950_(pEffect.r, pEffect.g, pEffect.b, pEffect.a).m_7421_(this.u1, this.v1).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
            pBuffer.m_252986_(pMatrix, pEffect.x0, pEffect.y1, pEffect.depth).m_85950_(pEffect.r, pEffect.g, pEffect.b, pEffect.a).m_7421_(this.u1, this.v0).m_85969_(pPackedLight).m_5601_(0.0F, 0.0F, -1.0F).m_5752_();
        }

        /**
         * Selects the render type from the render types stored in this glyph.
         */
        @Override
        public RenderType m_181387_(DisplayMode pDisplayMode) {
            return this.renderTypes.m_284370_(pDisplayMode);
        }

        @OnlyIn(Dist.CLIENT)
        public static class Effect {
            protected final float x0;
            protected final float y0;
            protected final float x1;
            protected final float y1;
            protected final float depth;
            protected final float r;
            protected final float g;
            protected final float b;
            protected final float a;

            public Effect(float pX0, float pY0, float pX1, float pY1, float pDepth, float pR, float pG, float pB, float pA) {
                this.x0 = pX0;
                this.y0 = pY0;
                this.x1 = pX1;
                this.y1 = pY1;
                this.depth = pDepth;
                this.r = pR;
                this.g = pG;
                this.b = pB;
                this.a = pA;
            }
        }
    }

    static {
        // Each requested location is looked up in the renames map first and falls back to itself.
        // The result then selects a font set, and the missing-font set is used when none is
        // registered. Filtering is off.
        AccessorFontManager f = (AccessorFontManager) fontManager;
        FantasyFont = new MegaFont(pRlGetter -> f.getFontSets().getOrDefault(f.getRenames().getOrDefault(pRlGetter, pRlGetter), f.getMissingFontSet()), false, f.getFontSets());
    }

    /**
     * Declared after the static block and given no initializer, so the instance assigned in the
     * block is kept. It is created once when the class loads.
     */
    public static MegaFont FantasyFont;
}
