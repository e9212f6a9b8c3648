/*
 * Static predicates that test an ItemStack against four TargetRegister entries through m_204117_.
 * isSpecial accepts a stack that matches any of the four, while isNeverBeCleaned accepts the same
 * set minus NETHER_STAR_ITEM.
 */
package com.pribenia.uom.common.items;

import com.pribenia.uom.common.register.TargetRegister;

import net.minecraft.world.item.ItemStack;

public class SpecialItemCheck {
    public static boolean isDsItem(ItemStack stack) {
        return stack.m_204117_(TargetRegister.DREAM_SHADOW_METAL);
    }

    public static boolean isNsItem(ItemStack stack) {
        return stack.m_204117_(TargetRegister.NETHER_STAR_ITEM);
    }

    public static boolean isSpItem(ItemStack stack) {
        return stack.m_204117_(TargetRegister.STAR_PARTICLE_ITEM);
    }

    public static boolean isFeItem(ItemStack stack) {
        return stack.m_204117_(TargetRegister.FANTASY_ENDING_METAL);
    }

    public static boolean isSpecial(ItemStack stack) {
        return isDsItem(stack) || isNsItem(stack) || isSpItem(stack) || isFeItem(stack);
    }

    /**
     * Same as isSpecial except that a NETHER_STAR_ITEM match alone returns false.
     */
    public static boolean isNeverBeCleaned(ItemStack stack) {
        return isDsItem(stack) || isSpItem(stack) || isFeItem(stack);
    }
}
