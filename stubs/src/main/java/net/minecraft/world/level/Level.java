// Stand-in for Minecraft's Level (not served here): only what this mod calls; it really keeps its entities and the blocks set in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Level implements BlockGetter {
    // OVERWORLD
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    // NETHER
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    // END
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /**
     * Every dimension gets this fixed height range of -64 up to 319, whereas Minecraft takes the
     * range from the dimension type, so its nether runs only from 0 to 255.
     */
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final DamageSources damageSources = new DamageSources(new MappedRegistry<>(Registries.f_268580_));
    private final ProfilerFiller profiler = new ProfilerFiller() {
    };
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.dimensionType = new DimensionType(dimensionTypeOf(dimension));
    }

    private static ResourceKey<DimensionType> dimensionTypeOf(ResourceKey<Level> dimension) {
        if (dimension == f_46428_) {
            return BuiltinDimensionTypes.f_223538_;
        }
        if (dimension == f_46429_) {
            return BuiltinDimensionTypes.f_223539_;
        }
        if (dimension == f_46430_) {
            return BuiltinDimensionTypes.f_223540_;
        }
        // Any other dimension gets a type key named after the level itself, while Minecraft reads
        // the dimension type from the level's registered definition.
        return ResourceKey.m_135785_(BuiltinDimensionTypes.REGISTRY, dimension.m_135782_());
    }

    // ---- what this level is ----

    public boolean m_5776_() {
        return f_46443_;
    }

    public boolean isClientSide() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public ResourceKey<DimensionType> m_220362_() {
        return dimensionType.key();
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    /**
     * This is always NORMAL here, whereas Minecraft gives the difficulty stored with the world.
     */
    public Difficulty m_46791_() {
        return Difficulty.NORMAL;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public ProfilerFiller m_46473_() {
        return profiler;
    }

    public Supplier<ProfilerFiller> m_46658_() {
        return () -> profiler;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    // ---- entities ----

    /**
     * Adds an entity not yet in a level (the Forge join event may cancel it); the entity then
     * leaves the level by itself when removed. False if removed, already present or cancelled.
     */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entitiesById.containsKey(entity.m_19879_())) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        entity.m_141960_(new EntityInLevelCallback() {
            @Override
            public void m_142044_() {
            }

            @Override
            public void m_142472_(Entity.RemovalReason reason) {
                removeEntity(entity);
            }
        });
        entity.onAddedToWorld();
        return true;
    }

    private void removeEntity(Entity entity) {
        if (entitiesById.get(entity.m_19879_()) == entity) {
            entitiesById.remove(entity.m_19879_());
            entitiesByUuid.remove(entity.m_20148_());
            entity.m_141960_(EntityInLevelCallback.f_156799_);
            entity.onRemovedFromWorld();
        }
    }

    /** The entities of this level, in the order added. */
    protected List<Entity> entities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entitiesById.values()) {
            if (!e.m_213877_()) {
                list.add(e);
            }
        }
        return list;
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity e = entitiesById.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    @Nullable
    protected Entity entityByUuid(UUID uuid) {
        Entity e = entitiesByUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return new LevelEntityGetter<>() {
            /** A live view of the level's entities, as the game's lookup gives. */
            @Override
            public Iterable<Entity> m_142273_() {
                return Collections.unmodifiableCollection(entitiesById.values());
            }

            @Override
            public Entity m_142694_(UUID uuid) {
                return entityByUuid(uuid);
            }

            @Override
            public Entity m_142694_(int id) {
                return m_6815_(id);
            }
        };
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities()) {
            if (e instanceof Player p) {
                players.add(p);
            }
        }
        return players;
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    /** The entities other than except whose box meets the given box and that pass the filter. */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities()) {
            // Parts of multipart entities are never listed here, unlike Minecraft's lookup, which
            // also adds the parts of an entity such as the ender dragon.
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) {
                list.add(e);
            }
        }
        return list;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, EntitySelector.f_20408_);
    }

    /** The entities of the class whose box meets the given box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities()) {
            if (type.isInstance(e)) {
                T t = type.cast(e);
                if (t.m_20191_().m_82381_(box) && filter.test(t)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    @Nullable
    public Player m_45946_(TargetingConditions conditions, LivingEntity looker) {
        return m_45949_(conditions, looker, looker.m_20185_(), looker.m_20188_(), looker.m_20189_());
    }

    @Nullable
    public Player m_45949_(TargetingConditions conditions, LivingEntity looker, double x, double y, double z) {
        return m_45982_(m_6907_(), conditions, looker, x, y, z);
    }

    /** The nearest of the candidates to the point that passes the conditions for the looker. */
    @Nullable
    public <T extends LivingEntity> T m_45982_(List<? extends T> candidates, TargetingConditions conditions, @Nullable LivingEntity looker, double x, double y, double z) {
        T nearest = null;
        double best = -1.0;
        for (T t : candidates) {
            if (conditions.test(looker, t)) {
                double d = t.m_20275_(x, y, z);
                if (best < 0.0 || d < best) {
                    best = d;
                    nearest = t;
                }
            }
        }
        return nearest;
    }

    // ---- blocks ----

    public boolean m_46739_(BlockPos pos) {
        return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y;
    }

    public int m_141937_() {
        return MIN_Y;
    }

    public boolean m_46805_(BlockPos pos) {
        return m_46739_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** holderLookup: the entries of a registry by key; only the block registry (ForgeRegistries.BLOCKS) here. */
    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) {
        if (!Registries.f_256747_.equals(registry)) {
            throw new IllegalArgumentException("No lookup for registry " + registry);
        }
        HolderGetter<Block> blocks = key -> Optional.ofNullable(ForgeRegistries.BLOCKS.getValue(key.m_135782_())).map(Block::m_204297_);
        return (HolderGetter<T>) blocks;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        // Every position reads as holding no fluid here, even a water block, while Minecraft gives
        // the fluid of the block state at that position.
        return FluidState.EMPTY;
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places a state (air removes); a block entity comes and goes with its block. True if the block changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46739_(pos)) {
            return false;
        }
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState old = m_8055_(key);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        // The flags are ignored, and the block entity is dropped and made new even when only the
        // state of the same block changes. Minecraft keeps the existing block entity in that case,
        // and it uses the flags for neighbour updates and client sync.
        blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.m_142194_(key, state);
            if (be != null) {
                blockEntities.put(key, be);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Breaks the block, dropping its items if asked; false if there was only air. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        // No break particles, sound or game event come from this, unlike Minecraft's destroyBlock.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (drop && !f_46443_) {
            for (var stack : state.m_60734_().getDrops(state)) {
                Block.m_49840_(this, pos, stack);
            }
        }
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    /** The lowest free height of a column: one above its top block, or the floor. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every stored block counts here, while some of
        // Minecraft's types skip blocks, as MOTION_BLOCKING_NO_LEAVES skips leaves.
        int top = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == x && p.m_123343_() == z && p.m_123342_() + 1 > top) {
                top = p.m_123342_() + 1;
            }
        }
        return top;
    }

    /** sendBlockUpdated: tells clients; nothing to tell here. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** blockUpdated: neighbour updates; not simulated. */
    public void m_6289_(BlockPos pos, Block block) {
    }

    // ---- what others would see or hear: not simulated ----

    public void m_220400_(@Nullable Entity source, GameEvent event, Vec3 pos) {
    }

    public void m_142346_(@Nullable Entity source, GameEvent event, BlockPos pos) {
    }

    public void m_220407_(GameEvent event, BlockPos pos, GameEvent.Context context) {
    }

    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    public void m_269196_(Entity entity, DamageSource source) {
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
