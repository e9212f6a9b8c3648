// Stand-in for the maker's library IDragonLightRendererItem (not served here): only what this mod calls.
package com.pribenia.endinglib.api.item;

import net.minecraft.world.item.ItemStack;

/**
 * An item that asks for the dragon-light glow when drawn. Drawing does nothing here.
 */
public interface IDragonLightRendererItem {
    boolean enableDragonLightRenderer(ItemStack stack);

    default int dragonRendererStartColor(ItemStack stack) {
        return 0xFFFFFFFF;
    }
}
