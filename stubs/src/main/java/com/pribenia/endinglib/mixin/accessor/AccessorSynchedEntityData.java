// Stand-in for the maker's library accessor AccessorSynchedEntityData (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

/**
 * Implemented by the SynchedEntityData stand-in: its owner entity and its live items map.
 */
public interface AccessorSynchedEntityData {
    Entity getEntity();

    Int2ObjectMap<SynchedEntityData.DataItem<?>> getItemsById();
}
