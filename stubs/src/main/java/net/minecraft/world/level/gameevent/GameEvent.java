// Stand-in for Minecraft's GameEvent (not served here): only what this mod calls.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only six events, built directly rather than registered, so none has a registry entry. Each keeps
 * the usual notification radius of 16.
 */
public class GameEvent {
    // PROJECTILE_LAND
    public static final GameEvent f_157777_ = new GameEvent("projectile_land", 16);
    // BLOCK_CHANGE
    public static final GameEvent f_157792_ = new GameEvent("block_change", 16);
    // ENTITY_PLACE
    public static final GameEvent f_157810_ = new GameEvent("entity_place", 16);
    // EXPLODE
    public static final GameEvent f_157812_ = new GameEvent("explode", 16);
    // ENTITY_DAMAGE
    public static final GameEvent f_223706_ = new GameEvent("entity_damage", 16);
    // ENTITY_DIE
    public static final GameEvent f_223707_ = new GameEvent("entity_die", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + "}";
    }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context m_223717_(@Nullable Entity source) {
            return new Context(source, null);
        }

        public static Context m_223719_(@Nullable Entity source, @Nullable BlockState state) {
            return new Context(source, state);
        }
    }
}
