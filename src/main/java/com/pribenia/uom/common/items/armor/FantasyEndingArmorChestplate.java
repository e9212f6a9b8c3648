/*
 * Chestplate piece of the Fantasy Ending set; it reports the chest slot and raises the inherited
 * expends() value by one.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

@AutoItemRegister(value = "fantasy_ending_chestplate", priority = -3999)
public class FantasyEndingArmorChestplate extends FantasyEndingArmorItem {
    public FantasyEndingArmorChestplate() {
        super(ModArmorMaterials.FANTASY_ENDING_MATERIAL, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.CHEST;
    }

    @Override
    public int expends() {
        // Adds one to whatever FantasyEndingArmorItem returns, so a parent value of 2 gives 3
        // here.
        return super.expends() + 1;
    }
}
