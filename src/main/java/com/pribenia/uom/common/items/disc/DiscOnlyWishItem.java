/*
 * Registers a music disc item tied to the ONLY_WISH_BGM sound, with DREAM rarity and a stack size
 * of one, in the magic-and-materials tab at a fixed ordering priority.
 */
package com.pribenia.uom.common.items.disc;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.register.ModSoundEvents;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "disc_only_wish", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -232424314)
public class DiscOnlyWishItem extends ModDiscItem {
    public DiscOnlyWishItem() {
        super(1, ModSoundEvents.ONLY_WISH_BGM, new Item.Properties().m_41486_().m_41487_(1).m_41497_(ItemRarityContext.DREAM()), 2601);
    }
}
