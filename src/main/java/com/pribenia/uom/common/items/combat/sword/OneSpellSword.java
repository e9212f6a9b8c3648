package com.pribenia.uom.common.items.combat.sword;

import io.redspace.ironsspellbooks.api.spells.IPresetSpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * A sword that carries one spell slot, as ModArmorItem gives chestplates.
 */
public class OneSpellSword extends SwordItem implements IPresetSpellContainer {
    public OneSpellSword(Tier tier, int attackBonus, float attackSpeed, Item.Properties properties) {
        super(tier, attackBonus, attackSpeed, properties);
    }

    // Stacks without a spell container get one with a single slot
    @Override
    public void initializeSpellContainer(ItemStack itemStack) {
        if (itemStack != null && itemStack.m_41720_() instanceof OneSpellSword) {
            if (!ISpellContainer.isSpellContainer(itemStack)) {
                ISpellContainer container = ISpellContainer.create(1, true, false);
                ISpellContainer.set(itemStack, container);
            }
        }
    }
}
