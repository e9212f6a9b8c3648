package com.pribenia.uom.common.items.template;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Texts and slot icons of the nether star upgrade smithing template: it upgrades the same tools
 * and armour as the netherite upgrade, so it shows the same empty-slot icons.
 */
public class TemplateFactory {
    public static final Component NETHER_STAR_UPGRADE_APPLIES_TO = Component.m_237115_("item.fantasy_ending.smithing_template.nether_star_upgrade.applies_to").m_130940_(ChatFormatting.BLUE);
    public static final Component NETHER_STAR_UPGRADE_INGREDIENTS = Component.m_237115_("item.fantasy_ending.smithing_template.nether_star_upgrade.ingredients").m_130940_(ChatFormatting.BLUE);
    public static final Component NETHER_STAR_UPGRADE = Component.m_237115_("upgrade.fantasy_ending.nether_star_upgrade").m_130940_(ChatFormatting.GRAY);
    public static final Component NETHER_STAR_UPGRADE_BASE_SLOT_DESCRIPTION = Component.m_237115_("item.fantasy_ending.smithing_template.nether_star_upgrade.base_slot_description");
    public static final Component NETHER_STAR_UPGRADE_ADDITIONS_SLOT_DESCRIPTION = Component.m_237115_("item.fantasy_ending.smithing_template.nether_star_upgrade.additions_slot_description");

    /**
     * The empty-slot icons cycled in the base slot: every armour piece and tool.
     */
    public static List<ResourceLocation> createNetheriteUpgradeIconList() {
        return List.of(
                new ResourceLocation("item/empty_armor_slot_helmet"),
                new ResourceLocation("item/empty_slot_sword"),
                new ResourceLocation("item/empty_armor_slot_chestplate"),
                new ResourceLocation("item/empty_slot_pickaxe"),
                new ResourceLocation("item/empty_armor_slot_leggings"),
                new ResourceLocation("item/empty_slot_axe"),
                new ResourceLocation("item/empty_armor_slot_boots"),
                new ResourceLocation("item/empty_slot_hoe"),
                new ResourceLocation("item/empty_slot_shovel"));
    }

    /**
     * The empty-slot icon of the addition slot.
     */
    public static List<ResourceLocation> createNetheriteUpgradeMaterialList() {
        return List.of(new ResourceLocation("item/empty_slot_ingot"));
    }
}
