// Stand-in for the maker's library accessor AccessorFontManager (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import java.util.Map;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.ResourceLocation;

/**
 * Implemented by the FontManager stand-in.
 */
public interface AccessorFontManager {
    Map<ResourceLocation, FontSet> getFontSets();

    Map<ResourceLocation, ResourceLocation> getRenames();

    FontSet getMissingFontSet();
}
