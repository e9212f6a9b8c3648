/*
 * CompoundTag-serializable state with a dirty flag that callers can set, clear and query.
 */
package com.pribenia.uom.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface SyncNBTSerializable extends INBTSerializable<CompoundTag> {

    boolean isDirty();

    void setDirty(boolean dirty);

}
