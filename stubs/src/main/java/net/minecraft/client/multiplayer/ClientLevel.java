// Stand-in for Minecraft's ClientLevel (not served here): only what this mod calls; it keeps its entities, the ones it ticks, its players and part entities.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTickList;
import net.minecraft.world.level.entity.TransientEntitySectionManager;
import net.minecraftforge.entity.PartEntity;

public class ClientLevel extends Level implements AccessorClientLevel {
    /** tickingEntities */
    public final EntityTickList f_171630_ = new EntityTickList();
    /** players */
    public final List<AbstractClientPlayer> f_104566_ = new ArrayList<>();
    /** Forge: part entities by id */
    public final Int2ObjectMap<PartEntity<?>> partEntities = new Int2ObjectOpenHashMap<>();

    /** A client-side level of the given dimension. */
    public ClientLevel(net.minecraft.resources.ResourceKey<Level> dimension) {
        super(dimension, true);
    }
    private final TransientEntitySectionManager<Entity> entityStorage = new TransientEntitySectionManager<>();

    /** Adds an entity to the level: stored, ticked, and listed as a player when it is one. */
    public void addEntity(Entity entity) {
        entityStorage.addEntity(entity);
        f_171630_.m_156908_(entity);
        if (entity instanceof AbstractClientPlayer player) {
            f_104566_.add(player);
        }
    }

    /** getEntity: a stored entity or a part entity with this id */
    public Entity m_6815_(int id) {
        Entity entity = entityStorage.m_157645_().m_142694_(id);
        return entity != null ? entity : partEntities.get(id);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return entityStorage.m_157645_().m_142273_();
    }

    /** removeEntity */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = entityStorage.m_157645_().m_142694_(id);
        if (entity != null) {
            entityStorage.removeEntity(id);
            f_171630_.m_156912_(entity);
            f_104566_.remove(entity);
        }
    }

    /** getStarBrightness: no sky here */
    public float m_104811_(float partialTick) {
        return 0.0F;
    }

    @Override
    public TransientEntitySectionManager<Entity> getEntityStorage() {
        return entityStorage;
    }

    @Override
    public EntityTickList getTickingEntities() {
        return f_171630_;
    }
}
