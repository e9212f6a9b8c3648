/*
 * Block item registered under the key flower_of_overwhelming_0, as a block item in the
 * fantasy_ending_tab_magic_and_materiels tab, with m_41497_ given ItemRarityContext.DREAM().
 */
package com.pribenia.uom.common.items.block;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

@AutoItemRegister(value = "flower_of_overwhelming_0", isBlockItem = true, tabName = "fantasy_ending_tab_magic_and_materiels")
public class FlowerOfOverwhelmingBlockItem extends BlockItem {

    /**
     * The block comes from the caller; this class only wraps it.
     */
    public FlowerOfOverwhelmingBlockItem(Block pBlock) {
        super(pBlock, new Item.Properties().m_41497_(ItemRarityContext.DREAM()));
    }
}
