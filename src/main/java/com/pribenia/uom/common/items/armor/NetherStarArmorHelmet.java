/*
 * Nether star helmet: a concrete NetherArmorItem registered as nether_star_helmet, built with the
 * HELMET type, NETHER_STAR_MATERIAL and EPIC rarity, and tied to the HEAD slot by typeOfSlot.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Rarity;

@AutoItemRegister("nether_star_helmet")
public class NetherStarArmorHelmet extends NetherArmorItem
{
    public NetherStarArmorHelmet()
    {
        super(ModArmorMaterials.NETHER_STAR_MATERIAL, Type.HELMET, new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public EquipmentSlot typeOfSlot()
    {
        return EquipmentSlot.HEAD;
    }
}
