// Stand-in for Minecraft's TransientEntitySectionManager (the client level's entity storage; not served here): only what this mod calls.
package net.minecraft.world.level.entity;

import java.util.ArrayList;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.world.entity.Entity;

public class TransientEntitySectionManager<T extends Entity> {
    private final Int2ObjectMap<T> byId = Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<>());
    private final LevelEntityGetter<T> getter = new LevelEntityGetter<>() {
        @Override
        public Iterable<T> m_142273_() {
            synchronized (byId) {
                return new ArrayList<>(byId.values());
            }
        }

        @Override
        public T m_142694_(int id) {
            return byId.get(id);
        }
    };

    /** getEntityGetter */
    public LevelEntityGetter<T> m_157645_() {
        return getter;
    }

    /** Stores an entity under its id. */
    public void addEntity(T entity) {
        byId.put(entity.m_19879_(), entity);
    }

    /** Drops the entity with this id. */
    public void removeEntity(int id) {
        byId.remove(id);
    }
}
