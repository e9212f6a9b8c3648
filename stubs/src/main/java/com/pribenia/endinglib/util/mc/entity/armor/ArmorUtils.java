// Stand-in for the maker's library ArmorUtils (not served here): only what this mod calls.
package com.pribenia.endinglib.util.mc.entity.armor;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

public class ArmorUtils {
    public static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * True when each of the four armor slots holds an armor item of this material.
     */
    public static boolean armorSet(LivingEntity living, ArmorMaterial material) {
        if (living == null || material == null) {
            return false;
        }
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = living.m_6844_(slot);
            if (stack == null || !(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40401_() != material) {
                return false;
            }
        }
        return true;
    }
}
