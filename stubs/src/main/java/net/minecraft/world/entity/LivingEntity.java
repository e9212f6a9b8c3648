// Stand-in for Minecraft's LivingEntity (not served here): only what this mod calls.
package net.minecraft.world.entity;

import com.pribenia.endinglib.mixin.accessor.AccessorLivingEntity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds a living entity's synced health, attributes, effects, equipment and item use, and runs
 * hurt, death and ticking in the game's order. Forge's attack, hurt, damage, death and tick hooks
 * and the effect Applicable event are posted, but the game's other Forge events and most of its
 * combat effects are left out.
 */
public abstract class LivingEntity extends Entity implements AccessorLivingEntity {
    /** Health, kept in the synced data so every write goes through SynchedEntityData. */
    protected static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    /** Active effects; subclasses may swap the map. */
    public Map<MobEffect, MobEffectInstance> f_20945_ = new HashMap<>();

    public int f_20916_;
    // yBodyRot
    public float f_20883_;
    public int hurtDuration;
    public int f_20919_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    protected boolean dead;
    protected float lastHurt;
    @Nullable
    protected DamageSource lastDamageSource;
    protected boolean skipDropExperience;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    protected Player lastHurtByPlayer;
    private float absorptionAmount;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : ForgeHooks.getAttributesView().get(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : createLivingAttributes().m_22265_());
        this.m_21153_(this.m_21233_());
    }

    /** The attributes every living entity has. */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22282_)
                .add(Attributes.f_22284_)
                .add(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }

    // ---- health ----

    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // Forge's heal event is not posted, whereas in the game it can change or cancel the amount
        // first.
        float health = this.m_21223_();
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    public float m_6103_() {
        return this.absorptionAmount;
    }

    public void m_7911_(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    // ---- attributes ----

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.getValue(attribute);
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // ---- effects ----

    public Collection<MobEffectInstance> m_21220_() {
        return this.f_20945_.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.f_20945_;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.f_20945_.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.f_20945_.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance) {
        return this.m_7292_(instance);
    }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        if (!this.canBeAffected(instance)) {
            return false;
        }
        // Forge's MobEffectEvent.Added, which the game posts before storing or updating an effect,
        // is not posted here.
        MobEffectInstance old = this.f_20945_.get(instance.m_19544_());
        if (old == null) {
            this.f_20945_.put(instance.m_19544_(), instance);
            this.m_142540_(instance, source);
            return true;
        }
        if (old.update(instance)) {
            this.m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    /** Forge's MobEffectEvent.Applicable decides; only DENY refuses the effect. */
    public boolean canBeAffected(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        // With no answer from the event, the game still refuses regeneration and poison to undead
        // mobs, but here any effect is taken.
        return event.getResult() != Event.Result.DENY;
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = this.f_20945_.remove(effect);
        if (removed != null) {
            this.onEffectRemoved(removed);
            return true;
        }
        return false;
    }

    protected void m_142540_(MobEffectInstance instance, @Nullable Entity source) {
    }

    protected void m_141973_(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
    }

    /** As vanilla: an effect that adds or removes effects while ticking ends this round (CME caught). */
    protected void tickEffects() {
        Iterator<MobEffect> it = this.f_20945_.keySet().iterator();
        try {
            while (it.hasNext()) {
                MobEffectInstance instance = this.f_20945_.get(it.next());
                // The game posts MobEffectEvent.Expired first and keeps the effect if that is
                // cancelled, but here a worn-out effect is dropped directly.
                if (!instance.tick(this)) {
                    it.remove();
                    this.onEffectRemoved(instance);
                }
            }
        } catch (java.util.ConcurrentModificationException ignored) {
        }
    }

    // ---- damage and death ----

    public CombatTracker m_21231_() {
        return this.combatTracker;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    public void m_6598_(@Nullable Player player) {
        this.lastHurtByPlayer = player;
        this.lastHurtByMob = player;
    }

    @Nullable
    public DamageSource m_21225_() {
        return this.lastDamageSource;
    }

    /**
     * Forge's attack event first; then refused while invulnerable, on the client and once dead.
     * Within the invulnerability window (f_19802_ above 10) only the part above the last hit lands.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!ForgeHooks.onLivingAttack(this, source, amount)) {
            return false;
        }
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.hurtDuration = this.f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.lastHurtByMob = living;
            if (attacker instanceof Player player) {
                this.lastHurtByPlayer = player;
            }
        }
        this.lastDamageSource = source;
        // The game lets a held totem save the entity and plays the death sound before dying, but
        // here death follows at once.
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    /** Armor, magic and absorption, then the health loss. */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0.0F) {
            return;
        }
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);
        float remaining = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - remaining));
        remaining = ForgeHooks.onLivingDamage(this, source, remaining);
        if (remaining != 0.0F) {
            this.m_21231_().m_289194_(source, remaining);
            this.m_21153_(this.m_21223_() - remaining);
            this.m_7911_(this.m_6103_() - remaining);
            this.m_146850_(GameEvent.f_223706_);
        }
    }

    /** getDamageAfterAbsorb: the armor takes a share of the damage (up to 80 %), less of a big hit unless tough. */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            return amount;
        }
        // The game wears the armor down (hurtArmor) before this reduction, but this method never
        // calls it, so hits cause no wear.
        float armor = (float) Math.floor(this.m_21133_(Attributes.f_22284_));
        float toughness = (float) this.m_21133_(Attributes.f_22285_);
        float share = Mth.m_14036_(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F, 20.0F);
        return amount * (1.0F - share / 25.0F);
    }

    protected float m_6515_(DamageSource source, float amount) {
        // The game lowers the amount by the Resistance effect and by protection enchantments, but
        // here it passes unchanged.
        return amount;
    }

    // ---- the library's accessor (AccessorLivingEntity), implemented here ----

    public static EntityDataAccessor<Float> getDATA_HEALTH_ID() {
        return DATA_HEALTH_ID;
    }

    @Override
    public void callHurtArmor(DamageSource source, float amount) {
        this.hurtArmor(source, amount);
    }

    @Override
    public void setLastDamageSource(DamageSource source) {
        this.lastDamageSource = source;
    }

    @Override
    public void setSkipDropExperience(boolean skip) {
        this.skipDropExperience = skip;
    }

    /** Wears down the armor worn; no armor wears out here. */
    protected void hurtArmor(DamageSource source, float amount) {
    }

    public void m_6667_(DamageSource source) {
        if (this.m_213877_() || this.dead) {
            return;
        }
        if (ForgeHooks.onLivingDeath(this, source)) {
            return;
        }
        // The game also credits the killer's score, drops a wither rose when a wither did the
        // killing and sets the dying pose.
        this.dead = true;
        this.lastDamageSource = source;
        if (!this.m_9236_().f_46443_) {
            this.m_6668_(source);
        }
        this.m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_6668_(DamageSource source) {
        // Looting is always 0 and only the custom death loot is asked for. The game also drops the
        // loot table, equipment and experience and posts Forge's drops event.
        this.m_7472_(source, 0, this.lastHurtByPlayer != null);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    public int m_213860_() {
        return 0;
    }

    /** Knocks the entity away from (x, z) and marks its motion (f_19864_) for sending. */
    public void m_147240_(double strength, double x, double z) {
        // Knockback resistance and Forge's knockback event are skipped, and the upward motion is
        // always 0.4. The game uses half the vertical speed plus the strength, capped at 0.4, and
        // only on the ground.
        if (strength > 0.0) {
            Vec3 motion = this.m_20184_();
            Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
            this.setDeltaMovement(motion.f_82479_ / 2.0 - push.f_82479_, 0.4, motion.f_82481_ / 2.0 - push.f_82481_);
            this.f_19864_ = true;
        }
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    public boolean m_142582_(Entity other) {
        return other.m_9236_() == this.m_9236_();
    }

    // getVoicePitch
    protected float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // getSoundVolume
    protected float m_6121_() {
        return 1.0F;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        if (ForgeHooks.onLivingTick(this)) {
            return;
        }
        super.m_8119_();
        this.updatingUsingItem();
        if (!this.m_9236_().f_46443_) {
            this.detectEquipmentUpdates();
        }
        this.m_8107_();
        if (this.m_21224_()) {
            this.m_6153_();
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_20916_ > 0) {
            this.f_20916_--;
        }
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
        if (!this.m_9236_().f_46443_) {
            this.tickEffects();
        }
        if (this.f_20911_) {
            this.f_20913_++;
            // The game stretches or shortens the swing with Haste and Mining Fatigue, but here it
            // always lasts six ticks.
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
    }

    /** Moves by the motion each tick, even standing still (a tiny motion is dropped); it then dies down (no terrain or gravity here). */
    public void m_8107_() {
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() <= 1.0E-7) {
            motion = Vec3.f_82478_;
        }
        this.m_6478_(MoverType.SELF, motion);
        this.m_20256_(motion.m_82490_(0.6));
    }

    // ---- items and hands ----

    /** Moves the attribute modifiers of changed equipment: off for the old stack, on for the new one. */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = this.lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = this.m_6844_(slot);
            // The game compares stacks by content and posts LivingEquipmentChangeEvent, but here
            // only another stack object counts as a change.
            if (old != now) {
                if (!old.m_41619_()) {
                    this.attributes.m_22161_(ForgeHooks.getAttributeModifiers(old, slot, old.m_41720_().getAttributeModifiers(slot, old)));
                }
                if (!now.m_41619_()) {
                    this.attributes.m_22178_(ForgeHooks.getAttributeModifiers(now, slot, now.m_41720_().getAttributeModifiers(slot, now)));
                }
                this.lastEquipment.put(slot, now);
            }
        }
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** The main arm; right-handed here. */
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return List.of(this.m_6844_(EquipmentSlot.FEET), this.m_6844_(EquipmentSlot.LEGS), this.m_6844_(EquipmentSlot.CHEST), this.m_6844_(EquipmentSlot.HEAD));
    }

    /** getAllSlots: the hands, then the armor. */
    @Override
    public Iterable<ItemStack> m_20158_() {
        return List.of(this.m_21205_(), this.m_21206_(), this.m_6844_(EquipmentSlot.FEET), this.m_6844_(EquipmentSlot.LEGS), this.m_6844_(EquipmentSlot.CHEST), this.m_6844_(EquipmentSlot.HEAD));
    }

    /** getHandSlots. */
    @Override
    public Iterable<ItemStack> m_6167_() {
        return List.of(this.m_21205_(), this.m_21206_());
    }

    public void m_21166_(EquipmentSlot slot) {
    }

    public void m_21190_(InteractionHand hand) {
        this.m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_6298_(ItemStack weapon) {
        return ItemStack.f_41583_;
    }

    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return this.useItem;
    }

    public InteractionHand m_7655_() {
        return this.usedHand == null ? InteractionHand.MAIN_HAND : this.usedHand;
    }

    public int m_21252_() {
        return this.m_6117_() ? this.useItem.m_41720_().m_8105_(this.useItem) - this.useItemRemaining : 0;
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.useItem = stack;
            // Forge's use-start event, which can change the duration or cancel the use, is not
            // posted.
            this.useItemRemaining = stack.m_41720_().m_8105_(stack);
            this.usedHand = hand;
        }
    }

    /**
     * While the item in use stays in its hand, each tick lets it tick (onUseTick) with the ticks left
     * and counts down; at zero the use is finished (finishUsingItem). Otherwise the use stops.
     */
    protected void updatingUsingItem() {
        if (!this.m_6117_()) {
            return;
        }
        if (this.m_21120_(this.m_7655_()) != this.useItem) {
            this.m_5810_();
            return;
        }
        this.useItem.m_41720_().m_5929_(this.m_9236_(), this, this.useItem, this.useItemRemaining);
        // Forge's use-tick and use-finish events are not posted, and items that act only on
        // release still finish here at zero.
        if (--this.useItemRemaining == 0 && !this.m_9236_().f_46443_) {
            ItemStack result = this.useItem.m_41720_().m_5922_(this.useItem, this.m_9236_(), this);
            if (result != this.useItem) {
                this.setItemSlot(this.m_7655_() == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result);
            }
            this.m_5810_();
        }
    }

    /** releaseUsingItem: the item in use is let go (releaseUsing) with the ticks left, and the use stops. */
    public void m_21253_() {
        if (this.m_6117_()) {
            this.useItem.m_41720_().m_5551_(this.useItem, this.m_9236_(), this, this.useItemRemaining);
        }
        this.m_5810_();
    }

    /** stopUsingItem. */
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    /** Where a held item sits relative to the eyes, for the hand holding it. */
    public Vec3 m_204034_(Item item) {
        return this.m_20252_(1.0F).m_82490_(0.5);
    }
}
