// Stand-in for the maker's library accessor AccessorGuiGraphics (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

/**
 * Implemented by the GuiGraphics stand-in.
 */
public interface AccessorGuiGraphics {
    void callFlushIfUnmanaged();
}
