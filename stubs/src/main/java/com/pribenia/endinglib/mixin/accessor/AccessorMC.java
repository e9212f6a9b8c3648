// Stand-in for the maker's library accessor AccessorMC (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import net.minecraft.client.gui.font.FontManager;

/**
 * Implemented by the Minecraft stand-in.
 */
public interface AccessorMC {
    void setRightClickDelay(int delay);

    FontManager getFontManager();
}
