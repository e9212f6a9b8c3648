package com.pribenia.uom.mixin;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.concurrent.locks.ReadWriteLock;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SynchedEntityData.class)
public interface SyncEntityDataAccessor {
    /**
     * The entity that owns this data holder.
     */
    @Accessor("entity")
    Entity caller();

    /**
     * Marks the whole holder as holding changes to send.
     */
    @Accessor("isDirty")
    void setIsDirty(boolean dirty);

    @Accessor("lock")
    ReadWriteLock lock();

    /**
     * The live map from data id to entry.
     */
    @Accessor("itemsById")
    Int2ObjectMap<SynchedEntityData.DataItem<?>> itemsById();
}
