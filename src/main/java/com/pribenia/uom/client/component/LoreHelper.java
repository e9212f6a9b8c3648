/*
 * Static helpers that append tooltip lines to a caller-supplied list, mostly fixed translatable
 * keys with chat formatting. The caller owns the list and calls these in the order the lines
 * should appear. applyKillsCount reads a per-stack count, get3x3Tooltip returns a line rather than
 * adding one, and codeMode builds a legacy formatting prefix.
 */
package com.pribenia.uom.client.component;

import com.pribenia.uom.common.items.combat.KillsCountItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class LoreHelper {
    public static void applyShiftShowArmorEffect(List<Component> tooltip) {
        tooltip.add(Component.m_237115_("screen.key.shift_key_down.armor"));
    }

    public static void applyShiftShowItemEffect(List<Component> tooltip) {
        tooltip.add(Component.m_237115_("screen.key.shift_key_down"));
    }

    public static Component get3x3Tooltip(int count) {
        // The cast passes count as a single boxed format argument for the translation.
        return Component.m_237110_("tooltip.fantasy_ending.dream_shadow_pickaxe.can_break_count", (Object) count);
    }

    public static void applyKillsCount(ItemStack stack, List<Component> tooltip) {
        // Stacks whose item is not a KillsCountItem leave the tooltip unchanged; no empty line is
        // added.
        if (stack.m_41720_() instanceof KillsCountItem item) {
            // The count comes from the matched item, so it reflects this stack's data.
            tooltip.add(Component.m_237110_("screen.item.kills", (Object) item.getKillsCount(stack)).m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public static void apply3x3ItemEffect(List<Component> tooltip) {
        tooltip.add(Component.m_237115_("item.fantasy_ending.dream_shadow_tool.area_expend").m_130940_(ChatFormatting.BLUE));
    }

    public static void applyNetherStar(List<Component> tooltip) {
        // Two formats are applied together here, dark gray plus italic, unlike the single-color
        // lines.
        tooltip.add(Component.m_237115_("item.fantasy_ending.nether_star_common_lore").m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC}));
    }

    public static void applyDreamShadow(List<Component> tooltip) {
        tooltip.add(Component.m_237115_("item.fantasy_ending.dream_shadow_common_lore").m_130940_(ChatFormatting.DARK_GRAY));
    }

    public static void applyFantasyEnding(List<Component> tooltip) {
        tooltip.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.ITALIC}));
    }

    public static String codeMode(ChatFormatting formatting) {
        // Prepends the section sign to the formatting's m_178510_ value, giving a legacy inline
        // code for raw strings.
        return "§" + formatting.m_178510_();
    }
}
