// Stand-in for the maker's library accessor AccessorFont (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Implemented by the Font stand-in.
 */
public interface AccessorFont {
    FontSet invokeGetFontSet(ResourceLocation location);

    boolean isFilterFishyGlyphs();

    void callRenderChar(BakedGlyph glyph, boolean bold, boolean italic, float boldOffset, float x, float y, Matrix4f matrix, VertexConsumer buffer, float red, float green, float blue, float alpha, int packedLight);
}
