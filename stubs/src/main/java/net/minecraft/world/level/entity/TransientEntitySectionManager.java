// Stand-in for Minecraft's TransientEntitySectionManager (the client level's entity storage; not served here): only what this mod calls.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

/** A view of a level's entities: lookups go to the level's own store. */
public class TransientEntitySectionManager<T extends Entity> {
    private final LevelEntityGetter<T> getter;

    public TransientEntitySectionManager(LevelEntityGetter<T> getter) {
        this.getter = getter;
    }

    /** getEntityGetter */
    public LevelEntityGetter<T> m_157645_() {
        return getter;
    }
}
