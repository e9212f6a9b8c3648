/*
 * Concrete leggings piece, registered as "star_particle_leggings" through AutoItemRegister. It
 * builds the parent with the star-particle material and the LEGGINGS type, and reports the LEGS
 * slot.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

@AutoItemRegister(
    value = "star_particle_leggings"
)
public class StarParticleArmorLeggings extends StarParticleArmorItem {
    public StarParticleArmorLeggings() {
        // Fresh properties chain m_41486_ and m_41497_, the latter given
        // ItemRarityContext.DREAM().
        super(ModArmorMaterials.STAR_PARTICLE_MATERIAL, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        // Matches the LEGGINGS type passed to super, so the slot and the armor type agree.
        return EquipmentSlot.LEGS;
    }
}
