/*
 * An Iron's Spellbooks UpgradeOrbItem bound to IronSpellContext.FANTASY_SPELL_POWER with DREAM
 * rarity. All upgrade behaviour comes from the library base class.
 */
package com.pribenia.uom.common.items.magic;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.common.context.ItemRarityContext;

import io.redspace.ironsspellbooks.item.UpgradeOrbItem;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_upgrade_orb", tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyUpgradeOrbItem extends UpgradeOrbItem {

    public FantasyUpgradeOrbItem() {
        super(new Item.Properties().m_41497_(ItemRarityContext.DREAM()), IronSpellContext.FANTASY_SPELL_POWER);
    }
}
