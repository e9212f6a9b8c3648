// Stand-in for the maker's library accessor AccessorRenderStateShared (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

/**
 * Implemented by the RenderStateShard stand-in.
 */
public interface AccessorRenderStateShared {
    Runnable getSetupState();

    Runnable getClearState();

    String getName();
}
