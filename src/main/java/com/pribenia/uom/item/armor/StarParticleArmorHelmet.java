/*
 * Helmet piece of the star-particle armor set, registered as star_particle_helmet with the
 * star-particle material and the DREAM rarity context.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.context.ItemRarityContext;
import com.pribenia.uom.item.ModTiers;

import net.minecraft.world.entity.EquipmentSlot;

@AutoItemRegister("star_particle_helmet")
public class StarParticleArmorHelmet extends StarParticleArmorItem {
    public StarParticleArmorHelmet() {
        super(ModTiers.STAR_PARTICLE_MATERIAL, Type.HELMET, new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));

    }

    /**
     * Reports HEAD, matching the HELMET type passed up.
     */
    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.HEAD;
    }
}
