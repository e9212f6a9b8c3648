/*
 * Adds a dirty flag to CompoundTag-based NBT serialisation, exposed through isDirty and setDirty.
 */
package com.pribenia.uom.common.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface SyncNBTSerializable extends INBTSerializable<CompoundTag> {
   boolean isDirty();

   void setDirty(boolean dirty);
}
