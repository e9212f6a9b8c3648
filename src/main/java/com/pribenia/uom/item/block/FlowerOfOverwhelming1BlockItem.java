/*
 * Block item registered as flower_of_overwhelming_1 in the fantasy_ending_tab_magic_and_materiels
 * tab with DREAM rarity; the block comes from the constructor argument.
 */
package com.pribenia.uom.item.block;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.context.ItemRarityContext;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

@AutoItemRegister(value = "flower_of_overwhelming_1", isBlockItem = true, tabName = "fantasy_ending_tab_magic_and_materiels")
public class FlowerOfOverwhelming1BlockItem extends BlockItem {

    public FlowerOfOverwhelming1BlockItem(Block block) {
        super(block, new Properties().m_41497_(ItemRarityContext.DREAM()));
    }
}
