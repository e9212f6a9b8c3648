// Stand-in for Iron's Spellbooks' SpellBook (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.api.spells.IPresetSpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * A book holding a number of spell slots; each stack gets its spell container on first use.
 * It is worn in a curio slot (Iron's: CurioBaseItem).
 */
public class SpellBook extends Item implements IPresetSpellContainer, ICurioItem {
    protected final int spellSlots;
    protected final SpellRarity rarity;

    public SpellBook(int spellSlots, SpellRarity rarity) {
        this(spellSlots, rarity, new Item.Properties().m_41487_(1));
    }

    public SpellBook(int spellSlots, SpellRarity rarity, Item.Properties properties) {
        super(properties);
        this.spellSlots = spellSlots;
        this.rarity = rarity;
    }

    public int getMaxSpellSlots() {
        return spellSlots;
    }

    @Override
    public void initializeSpellContainer(ItemStack itemStack) {
        if (itemStack == null) {
            return;
        }
        if (!ISpellContainer.isSpellContainer(itemStack)) {
            ISpellContainer.set(itemStack, ISpellContainer.create(getMaxSpellSlots(), true, true));
        }
    }
}
