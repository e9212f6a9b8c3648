/*
 * Registers a smithing template item, annotated for AutoItemRegister with its id and a creative
 * tab name, whose constructor fills every display text and empty-slot icon list from
 * TemplateFactory.
 */
package com.pribenia.uom.common.items.template;

import com.pribenia.uom.auto.anno.AutoItemRegister;

import net.minecraft.world.item.SmithingTemplateItem;

@AutoItemRegister(value = "nether_star_upgrade_smithing_template", tabName = "fantasy_ending_tab_magic_and_materiels")
public class NetherStarTemplateItem extends SmithingTemplateItem {

    public NetherStarTemplateItem() {
        // The arguments follow the parent constructor's order: applies-to text, ingredients text,
        // upgrade title, base and additions slot descriptions, then the two icon lists.
        super(TemplateFactory.NETHER_STAR_UPGRADE_APPLIES_TO, TemplateFactory.NETHER_STAR_UPGRADE_INGREDIENTS,
                TemplateFactory.NETHER_STAR_UPGRADE, TemplateFactory.NETHER_STAR_UPGRADE_BASE_SLOT_DESCRIPTION,
                TemplateFactory.NETHER_STAR_UPGRADE_ADDITIONS_SLOT_DESCRIPTION, TemplateFactory.createNetheriteUpgradeIconList(), TemplateFactory.createNetheriteUpgradeMaterialList());
    }
}
