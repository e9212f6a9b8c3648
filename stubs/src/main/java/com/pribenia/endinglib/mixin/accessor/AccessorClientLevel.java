// Stand-in for the maker's library accessor AccessorClientLevel (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.TransientEntitySectionManager;

/**
 * Implemented by the ClientLevel stand-in.
 */
public interface AccessorClientLevel {
    TransientEntitySectionManager<Entity> getEntityStorage();

    EntityTickList getTickingEntities();
}
