// Stand-in for Minecraft's EntitySelector (not served here): only what this mod calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public final class EntitySelector {
    /** Alive entities. */
    public static final Predicate<Entity> f_20403_ = Entity::m_6084_;
    /** Entities that are not spectating players. */
    public static final Predicate<Entity> f_20408_ = e -> !(e instanceof Player player) || !player.m_5833_();

    private EntitySelector() {
    }

    /** Entities the given one could collide with or push: anything but itself. */
    public static Predicate<Entity> m_20431_(Entity entity) {
        return other -> other != entity && f_20408_.test(other);
    }
}
