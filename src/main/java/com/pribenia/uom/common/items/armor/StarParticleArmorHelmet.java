/*
 * Star particle helmet: a StarParticleArmorItem registered as star_particle_helmet, with the
 * HELMET type, STAR_PARTICLE_MATERIAL and the DREAM rarity, on the HEAD slot.
 * ModArmorItem.getDamage returns 0 for it.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;

@AutoItemRegister("star_particle_helmet")
public class StarParticleArmorHelmet extends StarParticleArmorItem
{
    public StarParticleArmorHelmet()
    {
        super(ModArmorMaterials.STAR_PARTICLE_MATERIAL, Type.HELMET, new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public EquipmentSlot typeOfSlot()
    {
        return EquipmentSlot.HEAD;
    }
}
