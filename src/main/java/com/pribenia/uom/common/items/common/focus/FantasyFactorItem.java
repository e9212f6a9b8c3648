/*
 * Declares a material item with DREAM rarity, a stack size of 16 and the m_41486_ property, which
 * opts in to the dragon-light renderer for every stack.
 */
package com.pribenia.uom.common.items.common.focus;

import com.pribenia.endinglib.api.item.IDragonLightRendererItem;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

@AutoItemRegister(value = "fantasy_factor", tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyFactorItem extends Item implements IDragonLightRendererItem {
    public FantasyFactorItem() {
        super(new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()).m_41487_(16));
    }

    @Override
    public boolean enableDragonLightRenderer(ItemStack itemStack) {
        return true;
    }
}
