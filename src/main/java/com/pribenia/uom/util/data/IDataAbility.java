/*
 * Contract for objects that load and store their own state in a CompoundTag.
 */
package com.pribenia.uom.util.data;

import net.minecraft.nbt.CompoundTag;

public interface IDataAbility {
    void readNbt(CompoundTag tag);
    void writeNBT(CompoundTag tag);
}
