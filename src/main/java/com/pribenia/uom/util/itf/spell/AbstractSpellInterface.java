/*
 * Accessor pair for a boolean client origin rarity flag on the implementer.
 */
package com.pribenia.uom.util.itf.spell;

public interface AbstractSpellInterface {
    boolean uom$isClientOriginRarity();

    void uom$setClientOriginRarity(boolean b);
}
