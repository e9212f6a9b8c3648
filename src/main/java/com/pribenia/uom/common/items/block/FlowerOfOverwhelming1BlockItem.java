/*
 * Block item for flower_of_overwhelming_1, registered as a block item in the
 * fantasy_ending_tab_magic_and_materiels tab; its only property setting is m_41497_ with
 * ItemRarityContext.DREAM().
 */
package com.pribenia.uom.common.items.block;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

@AutoItemRegister(value = "flower_of_overwhelming_1", isBlockItem = true, tabName = "fantasy_ending_tab_magic_and_materiels")
public class FlowerOfOverwhelming1BlockItem extends BlockItem {

    /**
     * The block comes from the caller; this class only wraps it.
     */
    public FlowerOfOverwhelming1BlockItem(Block pBlock) {
        super(pBlock, new Item.Properties().m_41497_(ItemRarityContext.DREAM()));
    }
}
