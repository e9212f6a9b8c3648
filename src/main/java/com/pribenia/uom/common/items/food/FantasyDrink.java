/*
 * A PotionItem whose constructor passes 16 to m_41487_, calls m_41486_, and adds food properties
 * built with m_38765_, m_38766_ and m_38767_. Its name is the translatable key from m_5524_,
 * styled with ChatFormattingContext.FE_DS().
 */
package com.pribenia.uom.common.items.food;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ChatFormattingContext;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;

@AutoItemRegister(value = "fantasy_drink", priority = 1, tabName = "fantasy_ending_tab_magic_and_materiels")
public class FantasyDrink extends PotionItem {
    public FantasyDrink() {
        super(new Item.Properties().m_41487_(16).m_41486_().m_41489_(new FoodProperties.Builder().m_38765_().m_38766_().m_38767_()));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237115_(m_5524_()).m_130940_(ChatFormattingContext.FE_DS());
    }

    @Override
    public String m_5524_() {
        // Returns the base m_41467_ key instead of the inherited m_5524_ behaviour, and m_7626_
        // translates whatever key comes back here.
        return super.m_41467_();
    }
}
