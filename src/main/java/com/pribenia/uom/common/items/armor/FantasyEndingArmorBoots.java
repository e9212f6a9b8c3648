/*
 * Boots piece of the Fantasy Ending set. It fixes the material, the boots type and properties with
 * EPIC rarity, reports the feet slot, and adds one extra modifier through
 * injectExtraArmorAttributesBefore on top of what the parent supplies.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.endinglib.util.mc.entity.armor.ArmorModifiersBuilder;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.ModArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
@AutoItemRegister(value = "fantasy_ending_boots", priority = -3999)
public class FantasyEndingArmorBoots extends FantasyEndingArmorItem {
    public FantasyEndingArmorBoots() {
        super(ModArmorMaterials.FANTASY_ENDING_MATERIAL, ArmorItem.Type.BOOTS, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void injectExtraArmorAttributesBefore(ArmorModifiersBuilder builder) {
        // MULTIPLY_TOTAL multiplies the final value by 1.25, so 0.1 on Attributes.f_22279_ becomes
        // 0.125. The per-slot UUID keeps this modifier apart from those of other pieces.
        builder.addModifier(Attributes.f_22279_, new AttributeModifier(getUUIDForType(), "Armor modifier", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.FEET;
    }
}
