/*
 * Registers a plain material item with the DREAM rarity and the m_41486_ property, and with no
 * behaviour of its own.
 */
package com.pribenia.uom.common.items.metal;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "star_particle", tabName = "fantasy_ending_tab_magic_and_materiels")
public class StarParticleItem extends Item {
    public StarParticleItem() {
        super(new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }
}
