/*
 * Legendary spell book that names the Iron's Spellbooks SimpleAttributeSpellBook in full,
 * bypassing the same-named class in this package. It has 12 slots, a 0.15 SPELL_POWER value and
 * 200 as the mana argument.
 */
package com.pribenia.uom.common.items.magic.spell_books;

import com.pribenia.uom.auto.anno.AutoItemRegister;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

@AutoItemRegister(value = "nether_star_spell_book", priority = -1000, tabName = "fantasy_ending_tab_magic_and_materiels")
public class NetherStarSpellBook extends io.redspace.ironsspellbooks.item.spell_books.SimpleAttributeSpellBook {
    public NetherStarSpellBook() {
        super(12, SpellRarity.LEGENDARY, AttributeRegistry.SPELL_POWER.get(), 0.15, 200D);
    }
}
