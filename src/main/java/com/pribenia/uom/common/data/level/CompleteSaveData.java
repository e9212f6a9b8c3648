/*
 * Abstract base for saved level data; subclasses supply a name, a blank instance and NBT loading,
 * and create(tag) combines the last two.
 */
package com.pribenia.uom.common.data.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

@Deprecated
public abstract class CompleteSaveData extends SavedData {
    public CompleteSaveData() {
        super();
    }

    public abstract String getName();

    public abstract CompleteSaveData create();

    public CompleteSaveData create(CompoundTag tag) {
        CompleteSaveData data = create();
        data.loadNBT(tag);
        return data;
    }

    public abstract void loadNBT(CompoundTag p_77944_);
}
