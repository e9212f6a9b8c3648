// Stand-in for Iron's Spellbooks' UniqueSpellBook (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.item;

import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.spell_books.SimpleAttributeSpellBook;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/**
 * A spell book that comes with preset, locked spells.
 */
public class UniqueSpellBook extends SimpleAttributeSpellBook {
    private final SpellDataRegistryHolder[] spellDataRegistryHolders;

    public UniqueSpellBook(SpellRarity rarity, SpellDataRegistryHolder[] presetSpells, int spellSlots, Supplier<Multimap<Attribute, AttributeModifier>> defaultModifiers) {
        super(spellSlots, rarity, defaultModifiers.get());
        this.spellDataRegistryHolders = presetSpells;
    }

    /**
     * Fills the first slots with the preset spells, locked, the first time the stack is seen.
     */
    @Override
    public void initializeSpellContainer(ItemStack itemStack) {
        if (itemStack == null || ISpellContainer.isSpellContainer(itemStack)) {
            return;
        }
        ISpellContainer container = ISpellContainer.create(getMaxSpellSlots(), true, true);
        for (int i = 0; i < spellDataRegistryHolders.length; i++) {
            SpellDataRegistryHolder holder = spellDataRegistryHolders[i];
            container.addSpellAtIndex(holder.getSpell(), holder.getSpellLevel(), i, true);
        }
        ISpellContainer.set(itemStack, container);
    }
}
