/*
 * Creates two item rarities when the class loads, colored by whatever ChatFormattingContext holds
 * at that moment, and exposes them through getters.
 */
package com.pribenia.uom.common.context;

import net.minecraft.world.item.Rarity;

public class ItemRarityContext {
    private static Rarity DREAM = Rarity.create("DREAM", ChatFormattingContext.FE_DS());
    private static Rarity ORIGIN = Rarity.create("ORIGIN", ChatFormattingContext.FANTASY_ORIGIN());

    public static Rarity DREAM() {
        return DREAM;
    }

    public static Rarity ORIGIN() {
        return ORIGIN;
    }
}
