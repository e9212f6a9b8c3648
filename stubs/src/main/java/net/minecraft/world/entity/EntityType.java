// Stand-in for Minecraft's EntityType (not served here): only what this mod calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mirrors the game's entity type as a factory plus a size, keyed through the Forge entity registry
 * or minecraft:<name>. Unlike the game, the builder drops the category it is given. Spawning here
 * also ignores the item stack, where the game applies the stack's custom name and entity tag.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = EntityType.Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("lightning_bolt");
    /** The vanilla types that have attributes here; players are made by the game, not by their type. */
    public static final EntityType<Player> PLAYER = EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<Creeper> CREEPER = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F).m_20712_("creeper");

    private final EntityType.EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String fallbackName;
    @Nullable
    private String descriptionId;

    public EntityType(EntityType.EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fallbackName = name;
    }

    @Nullable
    public T create(Level level) {
        return this.factory.create(this, level);
    }

    /** Creates the entity at the block position and adds it to the level; null if it could not be made. */
    @Nullable
    public T m_20592_(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        T entity = this.create(level);
        if (entity == null) {
            return null;
        }
        // alignPosition lifts the entity by a flat block, and invertY is ignored. The game works
        // out the lift from the block collision shapes at the position.
        double y = pos.m_123342_() + (alignPosition ? 1.0 : 0.0);
        entity.m_7678_(pos.m_123341_() + 0.5, y, pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            // No difficulty is passed to finalizeSpawn, where the game passes the level's
            // difficulty at the position.
            mob.m_6518_(level, null, spawnType, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** getKey: the registry name, or minecraft:<name> for a type of the game's own (those are not registered here). */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return key != null ? key : new ResourceLocation(type.fallbackName);
    }

    public String m_20675_() {
        if (this.descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
            this.descriptionId = key == null ? "entity.minecraft." + this.fallbackName : "entity." + key.m_135827_() + "." + key.m_135815_();
        }
        return this.descriptionId;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    @Override
    public String toString() {
        return this.m_20675_();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** Builds a type; tracking, update interval, fire and block immunity are taken and not used here. */
    public static class Builder<T extends Entity> {
        private final EntityType.EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityType.EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> EntityType.Builder<T> m_20704_(EntityType.EntityFactory<T> factory, MobCategory category) {
            return new EntityType.Builder<>(factory);
        }

        public EntityType.Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType.Builder<T> m_20719_() {
            return this;
        }

        public EntityType.Builder<T> m_20714_(Block... blocks) {
            return this;
        }

        public EntityType.Builder<T> m_20702_(int range) {
            return this;
        }

        public EntityType.Builder<T> setTrackingRange(int range) {
            return this;
        }

        public EntityType.Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(this.factory, this.width, this.height, name);
        }
    }
}
