// Stand-in for Minecraft's Entity (not served here): only what this mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_;
    private Level level;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private AABB bb = new AABB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    private boolean invisible;
    private boolean sprinting;
    private int remainingFireTicks;
    private int airSupply = 300;
    private Component customName;
    private boolean invulnerable;

    public SynchedEntityData f_19804_;
    public RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    /** Same count as f_19797_, kept under its plain name for the callers that read it so. */
    public int tickCount;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float yRotO;
    public float xRotO;
    public boolean f_19864_;
    public int f_19802_;
    public boolean f_19840_;
    public final Set<String> f_19841_ = new HashSet<>();
    public Entity.RemovalReason f_146795_;
    public EntityInLevelCallback f_146801_ = EntityInLevelCallback.f_156799_;
    public ChunkPos f_185933_;
    public boolean f_146810_;

    // Forge's additions.
    public Collection<ItemEntity> captureDrops;
    public CompoundTag persistentData;
    public boolean isAddedToWorld;
    public boolean canUpdate = true;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.f_19820_ = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.gatherCapabilities();
    }

    // ---- synced data and saving ----

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    // startSeenByPlayer
    public void m_6457_(net.minecraft.server.level.ServerPlayer player) {
    }

    // stopSeenByPlayer
    public void m_6452_(net.minecraft.server.level.ServerPlayer player) {
    }

    // saveWithoutId: position, motion, rotation, the invulnerable flag and the UUID, then the entity's own fields
    public CompoundTag m_20240_(CompoundTag tag) {
        // Minecraft also writes fire ticks, air, fall distance, custom name, the string tags and
        // Forge's persistent data. None of these are saved here, so they are lost across a save
        // and load.
        net.minecraft.nbt.ListTag pos = new net.minecraft.nbt.ListTag();
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(this.position.f_82479_));
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(this.position.f_82480_));
        pos.add(net.minecraft.nbt.DoubleTag.m_128500_(this.position.f_82481_));
        tag.m_128365_("Pos", pos);
        net.minecraft.nbt.ListTag motion = new net.minecraft.nbt.ListTag();
        motion.add(net.minecraft.nbt.DoubleTag.m_128500_(this.deltaMovement.f_82479_));
        motion.add(net.minecraft.nbt.DoubleTag.m_128500_(this.deltaMovement.f_82480_));
        motion.add(net.minecraft.nbt.DoubleTag.m_128500_(this.deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        net.minecraft.nbt.ListTag rotation = new net.minecraft.nbt.ListTag();
        rotation.add(net.minecraft.nbt.FloatTag.m_128566_(this.yRot));
        rotation.add(net.minecraft.nbt.FloatTag.m_128566_(this.xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.f_19820_);
        this.m_7380_(tag);
        return tag;
    }

    // load: reads back what m_20240_ writes (a list of the wrong size or type is skipped)
    public void m_20258_(CompoundTag tag) {
        net.minecraft.nbt.ListTag pos = tag.m_128437_("Pos", net.minecraft.nbt.Tag.TAG_DOUBLE);
        if (pos.size() == 3) {
            this.m_6034_(((net.minecraft.nbt.NumericTag) pos.get(0)).m_7061_(),
                    ((net.minecraft.nbt.NumericTag) pos.get(1)).m_7061_(),
                    ((net.minecraft.nbt.NumericTag) pos.get(2)).m_7061_());
        }
        net.minecraft.nbt.ListTag motion = tag.m_128437_("Motion", net.minecraft.nbt.Tag.TAG_DOUBLE);
        if (motion.size() == 3) {
            this.m_20256_(new Vec3(((net.minecraft.nbt.NumericTag) motion.get(0)).m_7061_(),
                    ((net.minecraft.nbt.NumericTag) motion.get(1)).m_7061_(),
                    ((net.minecraft.nbt.NumericTag) motion.get(2)).m_7061_()));
        }
        net.minecraft.nbt.ListTag rotation = tag.m_128437_("Rotation", net.minecraft.nbt.Tag.TAG_FLOAT);
        if (rotation.size() == 2) {
            this.m_146922_(((net.minecraft.nbt.NumericTag) rotation.get(0)).m_7057_());
            this.m_146926_(((net.minecraft.nbt.NumericTag) rotation.get(1)).m_7057_());
        }
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.f_19820_ = tag.m_128342_("UUID");
        }
        this.m_7378_(tag);
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    /** recreateFromPacket: a client copy takes the server entity's id, UUID and position */
    public void m_141965_(ClientboundAddEntityPacket packet) {
        // Unlike Minecraft, the packet's rotation is not applied, and the previous-position fields
        // stay as they were.
        this.m_6034_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_());
        this.id = packet.m_131496_();
        this.m_20084_(packet.m_131499_());
    }

    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        // Minecraft builds an add-entity packet here, but this stub returns null.
        return null;
    }

    // ---- identity ----

    public int m_19879_() {
        return this.id;
    }

    public UUID m_20148_() {
        return this.f_19820_;
    }

    public String m_20149_() {
        return this.f_19820_.toString();
    }

    // setUUID
    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public RandomSource getRandom() {
        return this.f_19796_;
    }

    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public Component m_5446_() {
        return this.customName != null ? this.customName : Component.m_237115_(this.type == null ? "entity" : this.type.m_20675_());
    }

    public Component m_7755_() {
        // Minecraft adds team formatting and a hover event to the display name, but here it is the
        // plain name.
        return this.m_5446_();
    }

    public Component m_7770_() {
        return this.customName;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public boolean m_8077_() {
        return this.customName != null;
    }

    public boolean m_20049_(String tag) {
        // Minecraft refuses a new tag once an entity holds 1024, but this set has no limit.
        return this.f_19841_.add(tag);
    }

    public boolean m_20137_(String tag) {
        return this.f_19841_.remove(tag);
    }

    public Set<String> m_19880_() {
        return this.f_19841_;
    }

    // ---- position, rotation, motion ----

    public Vec3 m_20182_() {
        return this.position;
    }

    public Vec3 position() {
        return this.m_20182_();
    }

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public double m_20208_(double scale) {
        return this.m_20185_() + (double) this.m_20205_() * (2.0 * this.f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20262_(double scale) {
        return this.m_20189_() + (double) this.m_20205_() * (2.0 * this.f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20187_() {
        return this.m_20186_() + (double) this.m_20206_() * this.f_19796_.m_188500_();
    }

    public double m_20227_(double scale) {
        return this.m_20186_() + (double) this.m_20206_() * scale;
    }

    public float m_20205_() {
        return this.type == null ? 0.6F : this.type.getWidth();
    }

    public float m_20206_() {
        return this.type == null ? 1.8F : this.type.getHeight();
    }

    public float m_20192_() {
        return this.m_20206_() * 0.85F;
    }

    public double m_20188_() {
        return this.m_20186_() + (double) this.m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        double x = this.f_19854_ + (this.m_20185_() - this.f_19854_) * partialTick;
        double y = this.f_19855_ + (this.m_20186_() - this.f_19855_) * partialTick + this.m_20192_();
        double z = this.f_19856_ + (this.m_20189_() - this.f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }


    public AABB m_20191_() {
        return this.bb;
    }

    public void setBoundingBox(AABB box) {
        this.bb = box;
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        double w = this.m_20205_() / 2.0;
        this.bb = new AABB(x - w, y, z - w, x + w, y + (double) this.m_20206_(), z + w);
    }

    public void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_20343_(double x, double y, double z) {
        this.m_6034_(x, y, z);
    }

    public void m_20219_(Vec3 pos) {
        this.m_146884_(pos);
    }

    public void m_20090_() {
        this.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    public float m_5675_(float partialTick) {
        // Returns the current yaw for any partial tick, where Minecraft interpolates from yRotO.
        return this.m_146908_();
    }


    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored, so the view vector is never interpolated as it is in
        // Minecraft.
        return this.calculateViewVector(this.m_146909_(), this.m_146908_());
    }

    public Vec3 getViewVector(float partialTick) {
        return this.m_20252_(partialTick);
    }

    public Vec3 m_20156_() {
        return this.calculateViewVector(0.0F, this.m_146908_());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        // Uses exact Math.cos and Math.sin where Minecraft uses its table-based sine, so results
        // can differ slightly.
        double cy = Math.cos(f1);
        double sy = Math.sin(f1);
        double cx = Math.cos(f);
        double sx = Math.sin(f);
        return new Vec3(sy * cx, -sx, cy * cx);
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void m_246865_(Vec3 add) {
        this.m_20256_(this.m_20184_().m_82549_(add));
    }

    /** Pushes the entity and marks its motion (f_19864_) for sending. */
    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.m_20184_().m_82520_(x, y, z));
        this.f_19864_ = true;
    }

    /** move: by the movement (no collisions here), then each block whose space the box is inside acts on it (entityInside). */
    public void m_6478_(MoverType type, Vec3 movement) {
        this.m_6034_(this.m_20185_() + movement.f_82479_, this.m_20186_() + movement.f_82480_, this.m_20189_() + movement.f_82481_);
        AABB box = this.m_20191_();
        for (int x = (int) Math.floor(box.f_82288_ + 1.0E-7); x <= (int) Math.floor(box.f_82291_ - 1.0E-7); x++) {
            for (int y = (int) Math.floor(box.f_82289_ + 1.0E-7); y <= (int) Math.floor(box.f_82292_ - 1.0E-7); y++) {
                for (int z = (int) Math.floor(box.f_82290_ + 1.0E-7); z <= (int) Math.floor(box.f_82293_ - 1.0E-7); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    state.m_60734_().m_7892_(state, this.m_9236_(), pos, this);
                }
            }
        }
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x;
        double dy = this.m_20186_() - y;
        double dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public static double m_20150_() {
        return 1.0;
    }

    public boolean m_6783_(double distanceSq) {
        // The range is fixed at 64 blocks, where Minecraft multiplies 64 by the bounding box size
        // and the view scale.
        return distanceSq < 4096.0;
    }

    public boolean m_6000_(double x, double y, double z) {
        return true;
    }

    // ---- ticking and removal ----

    public void m_8119_() {
        this.m_6075_();
    }

    public void m_6075_() {
        this.f_19854_ = this.f_19790_ = this.m_20185_();
        this.f_19855_ = this.f_19791_ = this.m_20186_();
        this.f_19856_ = this.f_19792_ = this.m_20189_();
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        // Burning only counts down here. Minecraft also hurts a burning entity every 20 ticks,
        // counts fire-immune entities down faster, and does much else per tick.
        if (this.remainingFireTicks > 0) {
            this.remainingFireTicks--;
        }
    }

    public boolean m_213877_() {
        return this.f_146795_ != null;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean isAlive() {
        return this.m_6084_();
    }

    public void m_142687_(Entity.RemovalReason reason) {
        this.m_142467_(reason);
    }

    public void m_146870_() {
        this.m_142687_(Entity.RemovalReason.DISCARDED);
    }

    public void m_6074_() {
        this.m_142687_(Entity.RemovalReason.KILLED);
        this.m_146852_(GameEvent.f_223707_, this);
    }

    public void m_142467_(Entity.RemovalReason reason) {
        if (this.f_146795_ == null) {
            this.f_146795_ = reason;
        }
        this.f_146801_.m_142472_(reason);
    }

    public void m_142036_() {
    }

    public void m_141960_(EntityInLevelCallback callback) {
        this.f_146801_ = callback;
    }

    public void m_6043_() {
    }

    public void m_19877_() {
    }

    public void onAddedToWorld() {
        this.isAddedToWorld = true;
    }

    public void onRemovedFromWorld() {
        this.isAddedToWorld = false;
    }

    public boolean isAddedToWorld() {
        return this.isAddedToWorld;
    }

    public boolean canUpdate() {
        return this.canUpdate;
    }

    public void canUpdate(boolean value) {
        this.canUpdate = value;
    }

    public Entity m_5489_(ServerLevel level) {
        // Minecraft moves the entity to the other level and returns the copy there, but this stub
        // returns null.
        return null;
    }

    public void m_146852_(GameEvent event, Entity entity) {
    }

    public void m_146850_(GameEvent event) {
        this.m_146852_(event, this);
    }

    // ---- damage ----

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    /** A plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Minecraft's base entity also returns false, but it first marks itself hurt unless it is
        // invulnerable to the source. This stub skips that step.
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Minecraft also lets through any damage type tagged to bypass invulnerability and any
        // creative-mode player. This stub lets only the out-of-world type through.
        return this.m_213877_() || this.invulnerable && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_);
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_7313_(Entity attacker) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_142389_() {
        return false;
    }

    public boolean m_6051_() {
        return true;
    }

    /** markHurt: marks the motion (f_19864_) for sending. */
    public void m_5834_() {
        this.f_19864_ = true;
    }

    // ---- flags ----

    public void m_6842_(boolean invisible) {
        // Invisible, sneaking and sprinting are plain fields here, not written into the synced
        // data as they are in Minecraft.
        this.invisible = invisible;
    }

    public boolean m_20067_() {
        // Silent and no-gravity are fixed false here, where Minecraft reads both from the entity's
        // synced data.
        return false;
    }

    public boolean m_20068_() {
        return false;
    }

    private boolean shiftKeyDown;

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    // setShiftKeyDown
    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20142_() {
        return this.sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }



    public int getRemainingFireTicks() {
        return this.remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void m_20254_(int seconds) {
        // Minecraft first shortens the time by a living entity's fire protection, but here every
        // entity burns for the full seconds * 20 ticks.
        this.m_7311_(Math.max(this.remainingFireTicks, seconds * 20));
    }

    public void m_20095_() {
        this.m_7311_(0);
    }

    public boolean isOnFire() {
        // Minecraft reports a fire-immune entity as not on fire, but this check ignores fire
        // immunity.
        return this.remainingFireTicks > 0;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public boolean m_20096_() {
        // Fixed false, where Minecraft keeps an on-ground flag that movement updates.
        return false;
    }

    @Nullable
    public Team m_5647_() {
        return null;
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public void m_19970_(LivingEntity attacker, Entity target) {
    }

    /** Struck by lightning: set on fire and hurt by the bolt's damage. */
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        this.m_20254_(8);
        this.m_6469_(this.m_269291_().m_269548_(), bolt.getDamage());
    }

    // ---- sounds and items ----

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.m_5496_(sound, volume, pitch);
    }

    public void m_216990_(SoundEvent sound) {
        this.m_5496_(sound, 1.0F, 1.0F);
    }

    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }

    public Iterable<ItemStack> m_20158_() {
        return Collections.emptyList();
    }

    public Iterable<ItemStack> m_6167_() {
        return Collections.emptyList();
    }

    public ItemEntity m_19998_(net.minecraft.world.level.ItemLike item) {
        return this.spawnAtLocation(new ItemStack(item));
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.m_41619_() || this.level.f_46443_) {
            return null;
        }
        // Minecraft also gives the new item its default pickup delay, but no delay is set here.
        ItemEntity item = new ItemEntity(this.level, this.m_20185_(), this.m_20186_(), this.m_20189_(), stack);
        if (this.captureDrops != null) {
            this.captureDrops.add(item);
        } else {
            this.level.m_7967_(item);
        }
        return item;
    }

    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
        Collection<ItemEntity> old = this.captureDrops;
        this.captureDrops = drops;
        return old;
    }

    // ---- Forge: parts ----

    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return null;
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }

        public boolean shouldSave() {
            return this.save;
        }
    }
}
