// Stand-in for Minecraft's LevelEntityGetter (not served here): only what this mod and the other stand-ins call.
package net.minecraft.world.level.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public interface LevelEntityGetter<T extends Entity> {
    /** getAll */
    Iterable<T> m_142273_();

    /** get(UUID) */
    @Nullable
    default T m_142694_(UUID uuid) {
        for (T t : m_142273_()) {
            if (t.m_20148_().equals(uuid)) {
                return t;
            }
        }
        return null;
    }

    /** get(int id); the vanilla name of this lookup is m_142597_ */
    @Nullable
    default T m_142694_(int id) {
        for (T t : m_142273_()) {
            if (t.m_19879_() == id) {
                return t;
            }
        }
        return null;
    }
}
