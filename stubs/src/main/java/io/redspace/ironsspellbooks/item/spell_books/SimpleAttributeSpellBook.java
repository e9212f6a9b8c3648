// Stand-in for Iron's Spellbooks' SimpleAttributeSpellBook (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.item.spell_books;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

/**
 * A spell book that grants fixed attribute modifiers while equipped.
 */
public class SimpleAttributeSpellBook extends SpellBook {
    private static final UUID BOOK_UUID = UUID.fromString("6c1c3a44-5c1e-4d3b-9d4c-1f7a2b8e4a01");
    private static final UUID MANA_UUID = UUID.fromString("6c1c3a44-5c1e-4d3b-9d4c-1f7a2b8e4a02");

    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity rarity, Attribute attribute, double value) {
        this(spellSlots, rarity, ImmutableMultimap.of(attribute, new AttributeModifier(BOOK_UUID, "Weapon modifier", value, AttributeModifier.Operation.MULTIPLY_BASE)));
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity rarity, Attribute attribute, double value, double mana) {
        this(spellSlots, rarity, ImmutableMultimap.of(
                attribute, new AttributeModifier(BOOK_UUID, "Weapon modifier", value, AttributeModifier.Operation.MULTIPLY_BASE),
                AttributeRegistry.MAX_MANA.get(), new AttributeModifier(MANA_UUID, "Weapon modifier", mana, AttributeModifier.Operation.ADDITION)));
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity rarity, Multimap<Attribute, AttributeModifier> defaultModifiers) {
        this(spellSlots, rarity, defaultModifiers, new Item.Properties().m_41487_(1));
    }

    public SimpleAttributeSpellBook(int spellSlots, SpellRarity rarity, Multimap<Attribute, AttributeModifier> defaultModifiers, Item.Properties properties) {
        super(spellSlots, rarity, properties);
        this.defaultModifiers = defaultModifiers;
    }

    /** The book's modifiers while it is worn. */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return defaultModifiers;
    }
}
