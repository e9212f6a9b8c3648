// Stand-in for Minecraft's ClientLevel (not served here): only what this mod calls; entities live in the level's store, plus the list it ticks, its players and part entities.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.pribenia.endinglib.mixin.accessor.AccessorClientLevel;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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
    private final TransientEntitySectionManager<Entity> entityStorage;
    private long dayTime;

    /** A client-side level of the given dimension. */
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
        this.entityStorage = new TransientEntitySectionManager<>(this.m_142646_());
    }

    /** addFreshEntity: also ticked, and listed as a player when it is one */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) {
            return false;
        }
        f_171630_.m_156908_(entity);
        if (entity instanceof AbstractClientPlayer player) {
            f_104566_.add(player);
        }
        return true;
    }

    /** getEntity: an entity of the level or a part entity with this id */
    @Override
    public Entity m_6815_(int id) {
        Entity entity = super.m_6815_(id);
        return entity != null ? entity : partEntities.get(id);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return this.entities();
    }

    /** removeEntity */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = super.m_6815_(id);
        if (entity != null) {
            entity.m_142467_(reason);
            f_171630_.m_156912_(entity);
            f_104566_.remove(entity);
        }
    }

    /** setDayTime: ticks since a sunrise (6000 is noon, 18000 midnight) */
    public void m_104752_(long dayTime) {
        this.dayTime = dayTime;
    }

    /** getStarBrightness: none while the sun is up, then growing with its depth below the horizon, to 0.5 at midnight */
    public float m_104811_(float partialTick) {
        double sunHeight = Math.sin((this.dayTime % 24000L + partialTick) / 24000.0 * 2.0 * Math.PI);
        return (float) Math.max(0.0, -sunHeight) * 0.5F;
    }

    /** tickEntities: each ticked entity still in the level counts one tick more, then ticks. */
    public void m_104804_() {
        for (Entity entity : f_171630_.entities()) {
            if (!entity.m_213877_()) {
                entity.tickCount = ++entity.f_19797_;
                entity.m_8119_();
            }
        }
    }

    /** animateTick: each block set within 32 of the given position gets its block's animateTick. */
    public void m_104784_(int x, int y, int z) {
        for (Map.Entry<BlockPos, BlockState> block : List.copyOf(this.blocks.entrySet())) {
            BlockPos pos = block.getKey();
            if (Math.abs(pos.m_123341_() - x) <= 32 && Math.abs(pos.m_123342_() - y) <= 32 && Math.abs(pos.m_123343_() - z) <= 32) {
                block.getValue().m_60734_().m_214162_(block.getValue(), this, pos, this.f_46441_);
            }
        }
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
