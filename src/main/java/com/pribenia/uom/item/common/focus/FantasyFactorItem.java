/*
 * A plain item with no behaviour of its own, built with the DREAM rarity from ItemRarityContext
 * and a properties value of 16.
 */
package com.pribenia.uom.item.common.focus;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.context.ItemRarityContext;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_factor", tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyFactorItem extends Item {
    public FantasyFactorItem() {
        super(new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()).m_41487_(16));
    }
}
