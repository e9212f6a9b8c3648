/*
 * Plain item with default properties, registered under screen_effect with addIntoTabs set to
 * false.
 */
package com.pribenia.uom.common.items;

import com.pribenia.uom.auto.anno.AutoItemRegister;

import net.minecraft.world.item.Item;

@AutoItemRegister(value = "screen_effect", addIntoTabs = false)
public class ScreenEffectItem extends Item {
    public ScreenEffectItem() {
        super(new Properties());
    }


}
