package com.pribenia.uom.common.items.disc;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.RecordItem;

/**
 * The mod's music discs. The sound is given as a supplier, because the disc items are built before
 * the sound events are registered.
 */
public class ModDiscItem extends RecordItem {
    public ModDiscItem(int comparatorValue, Supplier<SoundEvent> sound, Item.Properties properties, int lengthInTicks) {
        super(comparatorValue, sound, properties, lengthInTicks);
    }
}
