/*
 * Lazily creates two item rarities through the platform's Rarity.create, each styled with a
 * formatting constant from ChatFormattingContext, and caches them for later calls.
 */
package com.pribenia.uom.context;

import net.minecraft.world.item.Rarity;

public class ItemRarityContext {
    private static Rarity DREAM;
    private static Rarity ORIGIN;

    public static Rarity DREAM() {
        if (DREAM == null) {
            DREAM = Rarity.create("DREAM", ChatFormattingContext.FE_DS());
        }
        return DREAM;
    }

    public static Rarity ORIGIN() {
        if (ORIGIN == null) {
            ORIGIN = Rarity.create("ORIGIN", ChatFormattingContext.FANTASY_ORIGIN());
        }
        return ORIGIN;
    }
}
