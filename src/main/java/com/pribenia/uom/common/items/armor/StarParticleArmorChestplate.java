/*
 * Star particle chestplate: a StarParticleArmorItem registered as star_particle_chestplate, with
 * the CHESTPLATE type and DREAM rarity, on the CHEST slot. ModArmorItem reports 0 damage for it
 * and gives it a spell container.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;

@AutoItemRegister("star_particle_chestplate")
public class StarParticleArmorChestplate extends StarParticleArmorItem
{
    public StarParticleArmorChestplate()
    {
        super(ModArmorMaterials.STAR_PARTICLE_MATERIAL, Type.CHESTPLATE, new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public EquipmentSlot typeOfSlot()
    {
        return EquipmentSlot.CHEST;
    }

}
