/*
 * Registers a music disc item tied to the ALONE_IN_THE_DARK_BGM sound, with DREAM rarity and a
 * stack size of one, in the magic-and-materials tab at a fixed ordering priority.
 */
package com.pribenia.uom.common.items.disc;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.register.ModSoundEvents;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "disc_alone_in_the_dark", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -499366777)
public class DiscAloneInTheDarkItem extends ModDiscItem {
    public DiscAloneInTheDarkItem() {
        super(1, ModSoundEvents.ALONE_IN_THE_DARK_BGM, new Item.Properties().m_41486_().m_41487_(1).m_41497_(ItemRarityContext.DREAM()), 4121);
    }
}
