/*
 * A plain Item with no behaviour of its own, set up only through m_41486_ and the rarity
 * ItemRarityContext.DREAM().
 */
package com.pribenia.uom.common.items.magic;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_rune", tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyRuneItem extends Item {
    public FantasyRuneItem() {
        super(new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }
}
