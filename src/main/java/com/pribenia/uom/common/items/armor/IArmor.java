/*
 * Contract for the armor pieces: a slot, set-effect lore and description lines. shiftShowInfo
 * appends all getDescriptionLines output when Screen.m_96638_() is true; otherwise it hands the
 * list to LoreHelper.applyShiftShowArmorEffect.
 */
package com.pribenia.uom.common.items.armor;

import com.pribenia.uom.client.component.CuriosMutableComponent;
import com.pribenia.uom.client.component.LoreHelper;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public interface IArmor {

    EquipmentSlot typeOfSlot();

    void appendArmorEffectLore(List<CuriosMutableComponent> list);

    List<? extends Component> getDescriptionLines(ItemStack stack);
    default void shiftShowInfo(List<Component> list, ItemStack stack) {
        if (Screen.m_96638_()) {
            list.addAll(getDescriptionLines(stack));
        } else {
            LoreHelper.applyShiftShowArmorEffect(list);
        }
    }
}
