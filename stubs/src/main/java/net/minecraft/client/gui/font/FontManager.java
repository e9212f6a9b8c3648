// Stand-in for Minecraft's FontManager (not served here): only what this mod calls.
package net.minecraft.client.gui.font;

import java.util.HashMap;
import java.util.Map;

import com.pribenia.endinglib.mixin.accessor.AccessorFontManager;

import net.minecraft.resources.ResourceLocation;

public class FontManager implements AccessorFontManager {
    /**
     * Nothing loads fonts in this stub, so the map stays empty until a caller fills it, and Font
     * then falls back to missingFontSet.
     */
    final Map<ResourceLocation, FontSet> fontSets = new HashMap<>();
    Map<ResourceLocation, ResourceLocation> renames = new HashMap<>();
    final FontSet missingFontSet = new FontSet();

    @Override
    public Map<ResourceLocation, FontSet> getFontSets() {
        return fontSets;
    }

    @Override
    public Map<ResourceLocation, ResourceLocation> getRenames() {
        return renames;
    }

    @Override
    public FontSet getMissingFontSet() {
        return missingFontSet;
    }
}
