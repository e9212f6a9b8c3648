/*
 * Nether star chestplate: a concrete NetherArmorItem registered as nether_star_chestplate, built
 * with the CHESTPLATE type and EPIC rarity, on the CHEST slot; ModArmorItem gives it a spell
 * container.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Rarity;

@AutoItemRegister("nether_star_chestplate")
public class NetherStarArmorChestplate extends NetherArmorItem
{
    public NetherStarArmorChestplate()
    {
        super(ModArmorMaterials.NETHER_STAR_MATERIAL, Type.CHESTPLATE, new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public EquipmentSlot typeOfSlot()
    {
        return EquipmentSlot.CHEST;
    }

}
