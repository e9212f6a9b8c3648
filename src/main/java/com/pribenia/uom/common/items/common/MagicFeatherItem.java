/*
 * Gives the ceremony's product item, which reuses every GoldenFeatherItem hook but never starts a
 * ceremony of its own, so a magic feather cannot be transformed again.
 */
package com.pribenia.uom.common.items.common;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.util.data.ItemEntityExpandedContext;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

@AutoItemRegister(value = "magic_feather", tabName = "fantasy_ending_tab_magic_and_materiels")
public class MagicFeatherItem extends GoldenFeatherItem {

    public MagicFeatherItem() {
        super(new Properties().m_41497_(ItemRarityContext.DREAM()));
    }

    /**
     * Always false, so none of the inherited start, tick, stop or transformTo hooks come into play
     * for this item.
     */
    @Override
    public boolean shouldTransforming(ItemStack secItem, ItemEntity currentE, ItemEntityExpandedContext expandedContext) {
        return false;
    }
}
