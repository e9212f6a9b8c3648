/*
 * Helmet piece of the Dream Shadow set: it fixes the material, the helmet type and the properties,
 * and reports the head slot to the shared parent logic.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

@AutoItemRegister("dream_shadow_helmet")
public class DreamShadowArmorHelmet extends DreamShadowArmorItem {
    public DreamShadowArmorHelmet() {
        // Uses the same DREAM_SHADOW_MATERIAL that is4Armor checks, which lets this piece count
        // toward the full set.
        super(ModArmorMaterials.DREAM_SHADOW_MATERIAL, ArmorItem.Type.HELMET, new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.HEAD;
    }
}
