/*
 * A OneSpellSword base that passes the tier, attack values and properties straight through and
 * reports 0 from getDamage whatever the stack holds.
 */
package com.pribenia.uom.common.items.combat.sword;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;

public class InfiniteDamageSwordItem extends OneSpellSword{
    public InfiniteDamageSwordItem(Tier tier, int p_43270_, float p_43271_, Item.Properties p_43272_) {
        super(tier, p_43270_, p_43271_, p_43272_);
    }

    @Override
    public int getDamage(ItemStack stack) {
        return 0;
    }
}
