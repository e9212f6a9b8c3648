/*
 * Adds defineSyncData to the NBT read/write contract, for implementers that register entity data
 * entries.
 */
package com.pribenia.uom.util.data;

public interface IEntityDataAbility extends IDataAbility {
    void defineSyncData();
}
