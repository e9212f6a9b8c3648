// Stand-in for Minecraft's EntityTickList (not served here): only what this mod calls; the entities a level ticks.
package net.minecraft.world.level.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class EntityTickList {
    private final Set<Entity> active = new LinkedHashSet<>();

    /** add */
    public synchronized void m_156908_(Entity entity) {
        active.add(entity);
    }

    /** remove */
    public synchronized void m_156912_(Entity entity) {
        active.remove(entity);
    }

    /** contains */
    public synchronized boolean m_156914_(Entity entity) {
        return active.contains(entity);
    }

    /** A copy of the ticked entities, in the order added. */
    public synchronized List<Entity> entities() {
        return new ArrayList<>(active);
    }
}
