/*
 * Common enchantment parent whose display name is a style-dependent prefix, then the translated
 * name coloured red or gray, then an optional level.
 */
package com.pribenia.uom.common.enchantment.base;

import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.common.context.ChatFormattingContext;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BaseEnchantment extends Enchantment {
    public BaseEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] equipmentSlots) {
        super(rarity, category, equipmentSlots);
    }

    /**
     * Overridable. The chosen formatting is turned into the name's prefix through
     * LoreHelper.codeMode.
     */
    public ChatFormatting getDefaultStyle() {
        return ChatFormattingContext.FANTASY_ORIGIN();
    }

    @Override
    public Component m_44700_(int level) {
        MutableComponent mutablecomponent = Component.m_237113_("").m_130946_(LoreHelper.codeMode(getDefaultStyle()));

        mutablecomponent.m_7220_(Component.m_237115_(m_44704_()));
        boolean isCurse = m_6589_();
        // RED when m_6589_() is true, otherwise GRAY.
        ChatFormatting chatFormatting = isCurse ? ChatFormatting.RED : ChatFormatting.GRAY;
        mutablecomponent.m_130940_(chatFormatting);
        // The level suffix is left out only when both the level and m_6586_() are 1. Level 3 adds
        // a space and the key enchantment.level.3.
        if (level != 1 || this.m_6586_() != 1) {
            mutablecomponent.m_7220_(CommonComponents.f_263701_).m_130940_(chatFormatting).m_7220_(Component.m_237115_("enchantment.level." + level));
        }

        return mutablecomponent;
    }
}
