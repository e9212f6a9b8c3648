/*
 * Leggings piece of the set: typeOfSlot returns LEGS, which selects the LEGS branches of
 * onArmorTick and the tooltip, and onLivingAttack cancels tagged attacks only for this class.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Rarity;

@AutoItemRegister(value = "fantasy_ending_leggings",priority = -3999)
public class FantasyEndingArmorLeggings extends FantasyEndingArmorItem {
    public FantasyEndingArmorLeggings() {
        super(ModArmorMaterials.FANTASY_ENDING_MATERIAL, Type.LEGGINGS, new Properties().m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.LEGS;
    }


}
