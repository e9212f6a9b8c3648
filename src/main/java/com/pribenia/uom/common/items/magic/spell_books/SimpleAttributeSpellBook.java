/*
 * Thin subclass that shares its simple name with the Iron's Spellbooks SimpleAttributeSpellBook.
 * Each of its four constructors forwards its arguments unchanged to the matching library
 * constructor. Because it lives in this package, DarkStarSpellBook and DreamCollapsingSpellBook
 * extend it without an import, while NetherStarSpellBook names the library class in full.
 */
package com.pribenia.uom.common.items.magic.spell_books;

import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

public class SimpleAttributeSpellBook extends io.redspace.ironsspellbooks.item.spell_books.SimpleAttributeSpellBook {
    public SimpleAttributeSpellBook(int spellSlots, SpellRarity spellRarity, Attribute attribute, double value) {
        super(spellSlots, spellRarity, attribute, value);
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity spellRarity, Attribute attribute, double value, double mana) {
        super(spellSlots, spellRarity, attribute, value, mana);
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity spellRarity, Multimap<Attribute, AttributeModifier> multimap) {
        super(spellSlots, spellRarity, multimap);
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity spellRarity, Multimap<Attribute, AttributeModifier> multimap, Item.Properties properties) {
        super(spellSlots, spellRarity, multimap, properties);
    }
}
