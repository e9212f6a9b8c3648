/*
 * Defines a boss mob that runs its own tick, damage and death pipeline on top of BaseEntity.
 * Server ticks count alive ticks, poll the attack goals directly from m_8024_, and switch to a
 * second phase once m_7090_ turns true (health at or below half of max plus 50, or being in the
 * faded void dimension). Incoming damage flows through m_6469_ (refusals and dodging), then
 * m_6475_ (multipliers, best-target tracking, reflection), then actuallyHurt0, and each health
 * write is then reshaped by UomEntityData before it is stored. When health reaches zero, the
 * ENABLE_FINAL_SKILL flag pins the entity at DEATH_POS while FINALLY_DEATH_TIME counts down from
 * 1860, driving the area attack in finalSkillAttack, the client flash renderer and finally
 * trulyKill. Most state sits in synched entity data, so the client renderer, animation controller
 * and boss bar see the same phase, goal animation and countdown.
 */
package com.pribenia.uom.entity.boss.uom;

import com.google.common.collect.ImmutableMap;
import com.pribenia.uom.Config;
import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.InLevelRenderType;
import com.pribenia.uom.client.bossevent.UUIDServerBossEvent;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.damagesource.ModDamageSources;
import com.pribenia.uom.entity.GoalAnimEntity;
import com.pribenia.uom.entity.StarEntity;
import com.pribenia.uom.entity.TimeStopEntity;
import com.pribenia.uom.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.entity.goals.DreamShadowBeamAttackGoal;
import com.pribenia.uom.entity.goals.SplashAttackGoal;
import com.pribenia.uom.entity.goals.TimeStopSkillGoal;
import com.pribenia.uom.entity.goals.anim.AnimGoalManager;
import com.pribenia.uom.entity.goals.anim.EldritchBeamAttackGoal;
import com.pribenia.uom.entity.goals.anim.MultiStarAttackGoal;
import com.pribenia.uom.entity.goals.anim.StarMagicAttackGoal;
import com.pribenia.uom.item.combat.FantasyEndingSword;
import com.pribenia.uom.mixin.LivingEntityAccessor;
import com.pribenia.uom.mixin.SyncEntityDataAccessor;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.c2s.entity.CCheckUomRendererExistPacket;
import com.pribenia.uom.network.s2c.entity.UomDodgeParticlePacket;
import com.pribenia.uom.network.s2c.entity.UomPhaseChangePacket;
import com.pribenia.uom.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.network.s2c.render.DreamShadowBeamPacket;
import com.pribenia.uom.network.s2c.render.FantasyZeroFlashRendererPacket;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.network.s2c.render.UomRadialFlashRenderPacket;
import com.pribenia.uom.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.proxy.ClientProxy;
import com.pribenia.uom.proxy.CommonProxy;
import com.pribenia.uom.register.ModMobEffects;
import com.pribenia.uom.register.ModSoundEvents;
import com.pribenia.uom.register.TargetRegister;
import com.pribenia.uom.render.custom.boss.FantasyZeroFlashRenderer;
import com.pribenia.uom.render.entity.UomChanRenderer;
import com.pribenia.uom.render.entity.UomRenderer;
import com.pribenia.uom.util.MCMapping;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.intfce.LivingEntityEC;
import com.pribenia.uom.util.java.EmptyHashMap;
import com.pribenia.uom.util.java.InstrumentationHelper;
import com.pribenia.uom.util.other.MathUtils;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.commons.lang3.ObjectUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class UomWither extends BaseEntity implements StarMagicAttackMob, TimeStopEntity, Enemy, RangedAttackMob, GoalAnimEntity {
    /**
     * Only used as the starting value of TS_GOAL_TIME in m_8097_. It equals the last cooldown
     * argument given to timeStopSkillGoal's constructor.
     */
    private final int TIME_STOP_COOLDOWN = 720;
    /**
     * Synched keys registered against UomWither. Each one gets its default in m_8097_, and most
     * are written to NBT in m_7380_ and read back in m_7378_.
     */
    private static final EntityDataAccessor<Boolean> DATA_INTERESTED_ID = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ALIVE_TICKS = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * BEST_TARGET holds the entity id of the attacker picked in m_6475_, with -1 meaning none.
     * BEST_TARGET_TIMES holds the damage, cast to int, that won that slot; a new attacker must
     * match or beat it.
     */
    private static final EntityDataAccessor<Integer> BEST_TARGET_TIMES = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BEST_TARGET = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks left in the death sequence. m_6075_ lowers it by one per server tick while the final
     * skill runs, and at zero or below the entity is finished off.
     */
    private static final EntityDataAccessor<Integer> FINALLY_DEATH_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> ENABLE_FINAL_SKILL = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> TS_GOAL_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Health drop recorded by UomEntityData on each health write. It is kept as a running maximum
     * while the hurt timer is positive and overwritten otherwise.
     */
    private static final EntityDataAccessor<Float> LAST_HURT_DAMAGE = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135029_);
    /**
     * Goal animation id and time, exposed through GoalAnimEntity. The animation controller turns
     * the id into an animation with AnimGoalManager.getByID.
     */
    private static final EntityDataAccessor<Integer> GOAL_ANIM_ID = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> GOAL_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Position captured when health first reaches zero. The NaN default means unset, and m_20182_
     * only returns this point once deathX is no longer NaN.
     */
    private static final EntityDataAccessor<Vector3f> DEATH_POS = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_268676_);
    private static final EntityDataAccessor<Boolean> SECOND_PHASE = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);
    /**
     * finalSkillAttack keeps victims within twice this radius times the current scale. At full
     * scale that is 120 blocks.
     */
    public static float FZF_MAX_RADIUS = 60;
    /**
     * Alive-tick count that gates the AI step, the super tick and m_6075_. While the count is
     * below 5 the entity only counts ticks, updates its boss bar and plays its spawn effect.
     */
    public static int AFTER_SPAWNING = 5;
    /**
     * Starting length of the death countdown. The area attack in finalSkillAttack starts once the
     * countdown is at or below 1460, i.e. 400 ticks in.
     */
    public final int finalDeathTime = 1860;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public Matrix3f rotation;
    /**
     * Cooldown counters that m_6075_ lowers by one per tick down to zero. They are also saved to
     * NBT.
     */
    public int multiStarAttackTime = 0;
    public int multiStarAttackDuration = 20;
    public int eldBeamAttackTime = 0;
    public int eldBeamAttackDuration = 60;
    /**
     * Set to 5 by every call of m_6475_ and lowered by one per living server tick in m_8119_.
     * While it is above zero, only bypassing sources deal damage.
     */
    public int customInvulnerableTime = 0;
    /**
     * Copied from DEATH_POS on both sides every m_8119_ tick. They stay NaN until a death position
     * is set.
     */
    public double deathX, deathY, deathZ;
    /**
     * Eye offset that m_8119_ eases back to zero when there is no live look-at entity.
     */
    public Vector2f eyeXY = new Vector2f(0);
    /**
     * Cube reaching 128 blocks each way around the position where the final skill began.
     * finalSkillAttack grows it by a further 256 to collect candidates.
     */
    public AABB finalAttackAABB = new AABB(0, 0, 0, 2, 2, 2);
    @OnlyIn(Dist.CLIENT)
    public FantasyZeroFlashRenderer finalSkill;
    /**
     * m_8024_ polls five of these goals each AI step, calling m_8036_ and then m_8037_ itself.
     * starMagicAttackGoal is instead added to attackSelector in m_8099_.
     */
    public StarMagicAttackGoal starMagicAttackGoal = new StarMagicAttackGoal(this, 1.0, 40, 20);
    public SplashAttackGoal splashAttackGoal = new SplashAttackGoal(this, 1.0, 70, 100, 20);
    public MultiStarAttackGoal multiStarAttackGoal = new MultiStarAttackGoal(this, 1.0, 200, 260, 45);
    public TimeStopSkillGoal timeStopSkillGoal = new TimeStopSkillGoal(this, 1.0, 680, 720, 128);
    public EldritchBeamAttackGoal eldBeamAttackGoal = new EldritchBeamAttackGoal(this, 1.0, 300, 350, 10);
    public DreamShadowBeamAttackGoal dreamShadowBeamGoal = new DreamShadowBeamAttackGoal(this, 1.0, 70, 100, 10);
    /**
     * Lowered on every client m_6075_ call, including during the spawn delay, so it goes negative.
     * The animation controller plays HENSHIN while it is above zero.
     */
    public int phaseChangeTime = 0;
    /**
     * Eased toward 1 or 0 by 40% of the gap each living tick. The O copy keeps the previous value
     * for interpolation in getHeadRollAngle.
     */
    private float interestedAngle;
    private float interestedAngleO;
    /**
     * Local mirror of SECOND_PHASE. setSecondPhase writes both, and isSecondPhase reads only this
     * field.
     */
    private boolean secondPhase;
    /**
     * Base per-write damage cap. getMaxDamagePertick lowers it by up to 60% as health falls.
     */
    private float maxDamagePertick = 35;

    public UomWither(EntityType<? extends BaseEntity> type, Level worldIn) {
        super(type, worldIn);
        // m_6518_ overwrites this with 2500 when the entity goes through spawn finalisation.
        this.f_21364_ = 4936;
        this.initBossBar();
        try {
            // Wraps the synched data in UomEntityData before health is set just below, so that
            // write already passes through its health logic.
            this.initEntityData();
        } catch (InstantiationException e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        // Raising health gives UomEntityData a negative delta. acceptDamage and the Math.min cap
        // both leave a negative value unchanged, so the full max is stored.
        this.m_21153_(this.m_21233_());
        // On the client, swap the registered renderer if it does not match the current client
        // config mode.
        if (worldIn.f_46443_) {
            checkEntityRenderer(type);
        }
    }

    @Override
    public int m_213860_() {
        // Returns one constant in the faded void dimension and a value computed from square roots
        // elsewhere. m_7472_ passes this number to ExperienceOrb.m_147082_.
        return this.f_19853_.m_46472_() == TargetRegister.FADED_VOID_DIMENSION ? 281788313 : (int) (Math.sqrt(49363999.0) * Math.sqrt(Math.sqrt(232424314.0) + Math.sqrt(499366777.0)));
    }

    /**
     * Works under the renderer dispatcher's lock. It compares the renderer registered for type
     * with Config.Client.uom_chan_mode and, on a mismatch, installs a new immutable map whose UOM
     * entry is the renderer for that mode.
     */
    public static void checkEntityRenderer(EntityType<? extends BaseEntity> type) {
        Minecraft mc = Minecraft.m_91087_();
        synchronized (mc.f_90994_.f_114360_) {
            // Snapshot of the current map, so the lookups and the loop below read a fixed view.
            Map<EntityType<?>, EntityRenderer<?>> rendererMap = ImmutableMap.copyOf(mc.f_90994_.f_114362_);
            // Example: chan mode is on but the map holds a plain UomRenderer, so the first clause
            // is true and the entry is rebuilt.
            boolean doChange = (Config.Client.uom_chan_mode && !(rendererMap.get(type) instanceof UomChanRenderer)) || (!Config.Client.uom_chan_mode && !(rendererMap.get(type) instanceof UomRenderer));
            if (doChange) {
                EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.f_90994_, mc.f_90995_, mc.f_91052_, mc.f_91063_.f_109055_, mc.f_91036_, mc.f_167844_, mc.f_91062_);
                ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> m = ImmutableMap.builder();
                Set<EntityType<?>> entitySet = rendererMap.keySet();
                // The UOM entry is skipped here because ImmutableMap.Builder.build throws on
                // duplicate keys, and the replacement is added below.
                for (EntityType<?> key : entitySet) {
                    if (key != TargetRegister.UOM.get()) {
                        m.put(key, rendererMap.get(key));
                    }
                }
                if (Config.Client.uom_chan_mode) {
                    m.put(TargetRegister.UOM.get(), ClientProxy.getUomChanRenderer(context));
                } else {
                    m.put(TargetRegister.UOM.get(), ClientProxy.getUomRenderer(context));
                }
                // The field is reassigned with the newly built map, since ImmutableMap cannot be
                // changed in place.
                mc.f_90994_.f_114362_ = m.build();
            }
        }
    }


    /**
     * Base attribute values. The 300 given to the first attribute is what getAttributeMaxHealth
     * reads and m_21233_ scales and clamps, and 38.5 is the base that getAttackDamage halves.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 300.0D)
            .m_22268_(Attributes.f_22279_, 0.8F)
            .m_22268_(Attributes.f_22280_, 1.0D)
            .m_22268_(Attributes.f_22277_, 128.0D)
            .m_22268_(Attributes.f_22284_, 35.0D)
            .m_22268_(Attributes.f_22281_, 38.5)
            .m_22268_(ModAttributes.getDsDamage(), 5.0)
            .m_22268_(ModAttributes.getFeDamage(), 5.0)
            .m_22268_(ModAttributes.getDsDamageResistance(), 0.3)
            .m_22268_(ModAttributes.getVoidDamageResistance(), 0.9)
            .m_22268_(ModAttributes.getMagicDamageResistance(), 0.3);
    }


    /**
     * Spawn spectacle, called once from m_8119_ when the alive count first reaches 1. It plays a
     * sound, adds three lightning bolts, sends two spherical shells of text particles, three
     * waves, two star renders and a radial flash to all players.
     */
    public static void summonEffect(ServerLevel serverLevel, Entity uom) {
        RandomSource rand = serverLevel.f_46441_;
        uom.m_5496_(SoundEvents.f_12563_, 100, 1);
        for (int i = 0; i < 3; i++) {
            LightningBolt entity = new LightningBolt(EntityType.f_20465_, serverLevel);
            // Each bolt lands within one block of the mob on both horizontal axes, since 2r - 1
            // falls in [-1, 1).
            entity.m_146884_(uom.m_20182_().m_82520_(2 * rand.m_188500_() - 1, 0, 2 * rand.m_188500_() - 1));
            entity.m_20874_(true);
            serverLevel.m_7967_(entity);
        }
        // Walks polar angle i and azimuth j in steps of about 0.449 rad, sending one packet per
        // pair. (x0, y0, z0) is a direction on a sphere scaled to length 0.1, used as the velocity
        // and, times 0.3, as the start offset.
        for (float i = 0.0F; i < 3.141592F; i += 0.44879887F) {
            for (float j = 0.0F; j < 6.31459997177124; j += 0.44879887F) {
                float x0 = MathUtils.cos(j) * MathUtils.sin(i) * 0.1F;
                float y0 = MathUtils.sin(j) * MathUtils.sin(i) * 0.1F;
                float z0 = MathUtils.cos(i) * 0.1F;
                // Lifetime is 130 plus a random value below 80. The colour is packed by
                // FastColor.ARGB32 from four random channel values below 255.
                PacketHandler.sendToAll(new RandomTextDancingRendererPacket(uom.m_20185_() + x0 * 0.3, uom.m_20186_() + y0 * 0.3, uom.m_20189_() + z0 * 0.3, x0, y0, z0, 130 + rand.m_188503_(80), FastColor.ARGB32.m_13660_(rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255))));
            }
        }
        // Same shell again, with the start offset scaled by 0.2 instead of 0.3.
        for (float i = 0.0F; i < 3.141592F; i += 0.44879887F) {
            for (float j = 0.0F; j < 6.31459997177124; j += 0.44879887F) {
                float x0 = MathUtils.cos(j) * MathUtils.sin(i) * 0.1F;
                float y0 = MathUtils.sin(j) * MathUtils.sin(i) * 0.1F;
                float z0 = MathUtils.cos(i) * 0.1F;
                PacketHandler.sendToAll(new RandomTextDancingRendererPacket(uom.m_20185_() + x0 * 0.2, uom.m_20186_() + y0 * 0.2, uom.m_20189_() + z0 * 0.2, x0, y0, z0, 130 + rand.m_188503_(80), FastColor.ARGB32.m_13660_(rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255))));
            }
        }
        // Three wave renders at the mob's position. The first two differ by the extra 1.5
        // argument, and the third is given three random angles instead of one.
        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) uom.m_20185_(), (float) uom.m_20186_(), (float) uom.m_20189_()), new Vector3f(rand.m_188501_() * 360)));
        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) uom.m_20185_(), (float) uom.m_20186_(), (float) uom.m_20189_()), new Vector3f(rand.m_188501_() * 360), 1.5F));
        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) uom.m_20185_(), (float) uom.m_20186_(), (float) uom.m_20189_()), new Vector3f(rand.m_188501_() * 360, rand.m_188501_() * 360, rand.m_188501_() * 360)));
        PacketHandler.sendToAll(new StarOfDavidRendererPacket(new Vector3f((float) uom.m_20185_(), (float) uom.m_20186_(), (float) uom.m_20189_())));
        PacketHandler.sendToAll(new StarOfDavidRendererPacket(new Vector3f((float) uom.m_20185_(), (float) uom.m_20186_(), (float) uom.m_20189_()), new Vector3f(Float.NaN), true, true, 2.0F, 1.5F));
        PacketHandler.sendToAll(new UomRadialFlashRenderPacket(uom.m_19879_()));
    }

    /**
     * Convenience overloads chain down to the full version with length0 1, maxRandVal 1 and life
     * 200. The full version sends one DreamShadowBeamPacket to all players with both points as
     * vectors.
     */
    public static void drawDreamShadowBeam(Entity target, Vec3 vec3, RandomSource r) {
        drawDreamShadowBeam(target.f_19825_, vec3, r);
    }

    public static void drawDreamShadowBeam(Vec3 targetVec3, Vec3 vec3, RandomSource r) {
        drawDreamShadowBeam(targetVec3, vec3, r, 1, 1, 200);
    }

    public static void drawDreamShadowBeam(Vec3 targetVec3, Vec3 vec3, RandomSource r, double length0, double maxRandVal, int life) {
        PacketHandler.sendToAll(new DreamShadowBeamPacket(targetVec3.m_252839_(), vec3.m_252839_(), length0, maxRandVal, life));
    }

    /**
     * Replaces the synched data with a UomEntityData built from the current one, which takes over
     * its internal fields, and swaps f_20945_ for an EmptyHashMap. It runs from the constructor
     * and again after the client applies the add-entity packet.
     */
    public synchronized void initEntityData() throws InstantiationException {
        this.f_19804_ = new UomEntityData(this.f_19804_);
        this.f_20945_ = new EmptyHashMap<>();
    }

    public void initBossBar() {
        // Purple progress bar keyed by this entity's UUID, with the boss set to this entity. It is
        // rebuilt in m_6518_.
        this.bossEvent = (UUIDServerBossEvent) (Object)
            new UUIDServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS, m_20148_())
                .setBoss(this)
                .m_7003_(true)
                .m_7006_(false)
                .m_7005_(true);
    }

    /**
     * After super handles the add-entity packet, the synched data is wrapped again. A failure here
     * is rethrown unchecked, while the constructor only prints it.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        try {
            this.initEntityData();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ENABLE_FINAL_SKILL, false);
        this.f_19804_.m_135372_(FINALLY_DEATH_TIME, 1860);
        this.f_19804_.m_135372_(BEST_TARGET, -1);
        this.f_19804_.m_135372_(BEST_TARGET_TIMES, -1);
        this.f_19804_.m_135372_(TS_GOAL_TIME, TIME_STOP_COOLDOWN);
        this.f_19804_.m_135372_(LAST_HURT_DAMAGE, 0f);
        this.f_19804_.m_135372_(ALIVE_TICKS, 0);
        this.f_19804_.m_135372_(DATA_INTERESTED_ID, false);
        this.f_19804_.m_135372_(GOAL_TIME, -1);
        this.f_19804_.m_135372_(GOAL_ANIM_ID, -1);
        this.f_19804_.m_135372_(DEATH_POS, new Vector3f(Float.NaN));
        this.f_19804_.m_135372_(SECOND_PHASE, false);
    }


    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("enableFinalSkill", this.finalSkillComing());
        compound.m_128405_("finallyDeathTime", getFinallyDeathTime());
        compound.m_128405_("multiStarAttackTime", multiStarAttackTime);
        compound.m_128405_("eldBeamAttackTime", eldBeamAttackTime);
        compound.m_128405_("bestTargetId", getBestTargetId());
        compound.m_128405_("bestTargetId_times", this.f_19804_.m_135370_(BEST_TARGET_TIMES));
        compound.m_128405_("timestopGoalTime", this.f_19804_.m_135370_(TS_GOAL_TIME));
        compound.m_128350_("lasHurtDamage", getLastHurtDamage());
        compound.m_128405_("uomAliveTicks", getAliveTicks());
        compound.m_128350_("UomDeathPosX", this.f_19804_.m_135370_(DEATH_POS).x);
        compound.m_128350_("UomDeathPosY", this.f_19804_.m_135370_(DEATH_POS).y);
        compound.m_128350_("UomDeathPosZ", this.f_19804_.m_135370_(DEATH_POS).z);
        compound.m_128379_("SecondPhase", f_19804_.m_135370_(SECOND_PHASE));
        // Copies the synched phase back into the local secondPhase field so both agree after a
        // save.
        setSecondPhase(this.f_19804_.m_135370_(SECOND_PHASE));
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag compound) {
        // Keys checked with m_128441_ keep their synched defaults when absent. The other numeric
        // keys take whatever CompoundTag returns for a missing key.
        super.m_7378_(compound);
        this.f_19804_.m_135381_(ENABLE_FINAL_SKILL, compound.m_128471_("enableFinalSkill"));
        if (compound.m_128441_("finallyDeathTime")) {
            this.setFinallyDeathTime(compound.m_128451_("finallyDeathTime"));
        }
        multiStarAttackTime = compound.m_128451_("multiStarAttackTime");
        eldBeamAttackTime = compound.m_128451_("eldBeamAttackTime");
        if (compound.m_128441_("timestopGoalTime"))
            this.setTsGoalTime(compound.m_128451_("timestopGoalTime"));
        if (compound.m_128441_("UomDeathPosX") && compound.m_128441_("UomDeathPosY") && compound.m_128441_("UomDeathPosZ"))
            this.f_19804_.m_135381_(DEATH_POS, new Vector3f(compound.m_128457_("UomDeathPosX"), compound.m_128457_("UomDeathPosY"), compound.m_128457_("UomDeathPosZ")));
        this.setLastHurtDamage(compound.m_128457_("lasHurtDamage"));
        this.setAliveTicks(compound.m_128451_("uomAliveTicks"));
        // With a custom name the boss bar title is refreshed, though m_5446_ returns the same
        // translation key either way.
        if (this.m_8077_()) {
            this.getBossEvent().m_6456_(this.m_5446_());
        }
        // Goes through setSecondPhase so the local field and the synched value are restored
        // together.
        this.setSecondPhase(compound.m_128471_("SecondPhase"));
    }


    public boolean isSecondPhase() {
        return secondPhase;
    }

    public void setSecondPhase(boolean secondPhase) {
        this.f_19804_.m_135381_(SECOND_PHASE, secondPhase);
        this.secondPhase = secondPhase;
    }

    public int getAliveTicks() {
        return this.f_19804_.m_135370_(ALIVE_TICKS);
    }

    public void setAliveTicks(int time) {
        this.f_19804_.m_135381_(ALIVE_TICKS, time);
    }

    /**
     * Called once per server tick from m_8119_. The spawn delay and summonEffect depend on this
     * count.
     */
    public void aliveTicks() {
        this.setAliveTicks(this.getAliveTicks() + 1);
    }

    public int getTsGoalTime() {
        return this.f_19804_.m_135370_(TS_GOAL_TIME);
    }

    public void setTsGoalTime(int time) {
        this.f_19804_.m_135381_(TS_GOAL_TIME, time);
    }

    /**
     * Half the attack attribute: 19.25 with the base 38.5 and no modifiers. In the second phase it
     * is also multiplied by (0.5 + r) / 2 with r a random float, so with r = 0.5 it gives 19.25 *
     * 1.0 / 2 = 9.625.
     */
    public double getAttackDamage() {
        if (this.m_7090_()) {
            return this.m_21133_(Attributes.f_22281_) / 2 * (0.5 + this.f_19796_.m_188501_()) / 2.0;
        }
        return this.m_21133_(Attributes.f_22281_) / 2;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData p_213386_4_, @Nullable CompoundTag p_213386_5_) {
        this.f_21364_ = 2500;
        this.initBossBar();
        if (FMLEnvironment.dist == Dist.CLIENT && this.m_9236_().f_46443_) {
            if (finalSkill != null) {
                finalSkill.disable();
                finalSkill.wither = null;
            }
            finalSkill = new FantasyZeroFlashRenderer(f_19820_);
            finalSkill.enable();
        }
        return super.m_6518_(level, difficulty, reason, p_213386_4_, p_213386_5_);
    }

    public ServerBossEvent getBossEvent() {
        return this.bossEvent;
    }

    /**
     * Builds a separate attackSelector holding a new star magic goal at priority 1. The look-at
     * goal ChanBegGoal goes into the regular selector at priority 4 with a 4-block range.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.attackSelector = new GoalSelector(this.f_19853_.m_46658_());
        this.starMagicAttackGoal = new StarMagicAttackGoal(this, 1.0, 40, 20);
        this.attackSelector.m_25352_(1, this.starMagicAttackGoal);
        this.f_21345_.m_25352_(4, new ChanBegGoal(this, 4F));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    public Component m_7755_() {
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    @Nullable
    public Component m_7770_() {
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    @Override
    public void m_6593_(@org.jetbrains.annotations.Nullable Component p_20053_) {
        // After storing the custom name, the boss bar title is reset to m_5446_.
        super.m_6593_(p_20053_);
        this.getBossEvent().m_6456_(this.m_5446_());
    }

    @Override
    public boolean m_7090_() {
        return f_19853_.m_46472_() == TargetRegister.FADED_VOID_DIMENSION || this.m_21223_() <= this.m_21233_() / 2 + 50;
    }

    @Nullable
    public Entity getBestTarget() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(BEST_TARGET));
    }

    @Nullable
    public LivingEntity m_5448_() {
        Entity entitybest = getBestTarget();
        if (entitybest instanceof LivingEntity livingentity1) {
            if (entitybest instanceof Player player) {
                if (!player.m_7500_()) {
                    return player;
                }
            }
            return livingentity1;
        }
        return super.m_5448_();
    }

    /**
     * Refuses to target an entity sharing this mob's UUID. Otherwise it writes Mob's target field
     * directly through a VarHandle rather than calling super, and null clears it. A lookup failure
     * is printed and the target stays unchanged.
     */
    public void m_6710_(@Nullable LivingEntity livingEntity) {
        if (livingEntity != null)
            if (livingEntity.m_20148_().equals(this.f_19820_))
                return;
        try {
            VarHandle varHandle = InstrumentationHelper.IMPL_LOOKUP().findVarHandle(Mob.class, MCMapping.Mob$FIELD$target.get(), LivingEntity.class);
            varHandle.set(this, livingEntity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The (int) casts truncate toward zero, so a centre x of -0.5 gives block x 0.
     */
    private BlockPos getCenterBlock() {
        Vec3 deltaMovement = this.m_20191_().m_82399_();
        return new BlockPos((int) deltaMovement.f_82479_, (int) deltaMovement.f_82480_, (int) deltaMovement.f_82481_);
    }

    @Override
    protected void m_8024_() {
        if (this.getAliveTicks() < AFTER_SPAWNING) {
            return;
        }
        super.m_8024_();
        if (this.getAliveTicks() == AFTER_SPAWNING) {
            PacketHandler.sendToAll(new ShockWaveRenderPacket(this.m_19879_()));
        }
        // Drops both the target and the best-target id when the target is dead, or is a player for
        // which m_7500_ is true.
        if (this.m_5448_() != null && this.m_5448_().m_21224_()) {
            this.m_6710_(null);
            this.setBestTargetId(-1);
        }
        if (this.m_5448_() instanceof Player player) {
            if (player.m_7500_()) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }
        }
        // m_5634_ is called with 0.08 every step plus 0.15 more in the second phase. Any rise in
        // health passes UomEntityData unchanged.
        this.m_5634_(0.08F);
        if (this.m_7090_()) {
            this.m_5634_(0.15F);
        }
        // Goals run by direct polling each AI step. The time-stop goal's attackTime is then
        // mirrored into TS_GOAL_TIME so it is saved and synced.
        if (this.eldBeamAttackGoal.m_8036_()) {
            this.eldBeamAttackGoal.m_8037_();
        }
        if (this.multiStarAttackGoal.m_8036_()) {
            this.multiStarAttackGoal.m_8037_();
        }
        if (this.splashAttackGoal.m_8036_()) {
            this.splashAttackGoal.m_8037_();
        }
        if (this.dreamShadowBeamGoal.m_8036_()) {
            this.dreamShadowBeamGoal.m_8037_();
        }
        if (this.timeStopSkillGoal.m_8036_()) {
            this.timeStopSkillGoal.m_8037_();
            this.setTsGoalTime(this.timeStopSkillGoal.attackTime);
        }
        // During the final skill m_21223_ returns 0.3999, so the bar shows a sliver rather than
        // empty.
        this.getBossEvent().m_142711_(this.m_21223_() / this.m_21233_());
        PacketHandler.s2c_randomRuneEffect(this);
        // Every 10 ticks the EntityASMUtil health delta steps one unit toward zero, and is set to
        // 0 once inside (-1, 1). For example -2.5 becomes -1.5, then -0.5, then 0. A NaN delta
        // fails all three tests and is left alone.
        if (f_19797_ % 10 == 0) {
            float ehealth = EntityASMUtil.getHealthDelta(this);
            if (ehealth <= -1.0f) {
                EntityASMUtil.addDelta(this, 1.0f);
            } else if (ehealth >= 1.0f) {
                EntityASMUtil.addDelta(this, -1.0f);
            } else if (ehealth < 1.0f) {
                EntityASMUtil.setHealthDelta(this, 0.0f);
            }
        }
        // Forces a dodge every 10 ticks while the block at the box centre is not m_60795_.
        if (!this.f_19853_.m_8055_(this.getCenterBlock()).m_60795_() && this.f_19797_ % 10 == 0) {
            this.dodge();
        }
    }

    /**
     * Both effect hooks are empty, and the two effect queries report nothing. The map getter
     * clears f_20945_ first, so it is empty each time it is returned.
     */
    public void m_142540_(MobEffectInstance effect, @Nullable Entity entity) {
    }

    public void m_141973_(MobEffectInstance effect, boolean hostileApplier, @Nullable Entity entity) {
    }

    public Collection<MobEffectInstance> m_21220_() {
        return Collections.emptyList();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        if (!f_20945_.isEmpty()) f_20945_.clear();
        return f_20945_;
    }

    @Override
    public void m_8107_() {
        this.updateWither(this);
        if (this.getAliveTicks() < AFTER_SPAWNING) {
            return;
        }
        // Every 20 ticks any living best target is pushed into the Mob target through m_6710_.
        if (this.f_19797_ % 20 == 0) {
            Entity entitybest = getBestTarget();
            if (entitybest instanceof LivingEntity livingentity1) {
                if (entitybest instanceof Player player && !player.m_7500_()) {
                    this.m_6710_(livingentity1);
                } else {
                    this.m_6710_(livingentity1);
                }
            }
        }
        // Targets are dropped while this mob is dead or the level's difficulty is Peaceful.
        if (this.m_5448_() != null && (this.m_21224_() || this.f_19853_.m_46791_() == Difficulty.PEACEFUL)) {
            this.m_6710_(null);
            this.setBestTargetId(-1);
        }
        if (this.m_5448_() instanceof Player abstractClientPlayer) {
            if (abstractClientPlayer.m_7500_()) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }
        }
        super.m_8107_();
        // Extra downward motion: 0.3 per tick while the target matches SafeClass.isApollyon, and
        // 0.1 in the second phase.
        if (SafeClass.isApollyon(this.m_5448_())) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.3, 0.0d));
        if (m_7090_()) this.m_20256_(this.m_20184_().m_82520_(0.0, -0.1, 0.0d));
    }

    public int getBestTargetId() {
        return this.f_19804_.m_135370_(BEST_TARGET);
    }

    public void setBestTargetId(int id) {
        this.f_19804_.m_135381_(BEST_TARGET, id);
    }


    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.finalSkillComing()) {
            return false;
        }
        if (source.m_276093_(DamageTypes.f_268468_) || source.m_276093_(DamageTypes.f_268450_) || source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        // First-phase dodge, on the server only: a hit above 5 from a source with an attacker,
        // other than the FE and DS sources, has a 35% chance. The mob then teleports, sends
        // particles oriented by the attacker's rotation, plays two sounds and takes half the
        // amount, e.g. 20 becomes 10.
        if (!this.m_7090_() && source.m_7639_() != null && Math.random() <= 0.35F && amount > 5 && !source.m_276093_(ModDamageSources.FE_SOURCE) && !source.m_276093_(ModDamageSources.DS_SOURCE) && !this.m_9236_().f_46443_) {
            this.dodge();
            PacketHandler.sendToAll(new UomDodgeParticlePacket(this.m_19879_(), source.m_7639_().m_146909_(), source.m_7639_().m_146908_()));
            this.m_5496_(SoundEvents.f_11852_, 16.0F, 1.0F);
            this.m_216990_(SoundEvents.f_12346_);
            amount *= 0.5;
        }
        // For the f_268724_ type while below y -64, the mob moves up to world-surface height plus
        // 12 in its column: with the surface at 70 it ends at y 82.
        if (source.m_276093_(DamageTypes.f_268724_) && this.f_19825_.f_82480_ < -64) {
            this.m_20219_(this.f_19825_.m_82520_(0, -this.m_20186_() + this.f_19853_.m_6924_(Heightmap.Types.WORLD_SURFACE, this.f_19826_.m_123341_(), this.f_19826_.m_123343_()) + 12, 0));
        }
        return super.m_6469_(source, amount);
    }

    public float getLastHurtDamage() {
        return this.f_19804_.m_135370_(LAST_HURT_DAMAGE);
    }

    public void setLastHurtDamage(float value) {
        this.f_19804_.m_135381_(LAST_HURT_DAMAGE, value);
    }

    @Override
    public int getGoalAnimID() {
        return this.f_19804_.m_135370_(GOAL_ANIM_ID);
    }

    @Override
    public void setGoalAnimID(int value) {
        this.f_19804_.m_135381_(GOAL_ANIM_ID, value);
    }

    @Override
    public int getGoalAnimTime() {
        return this.f_19804_.m_135370_(GOAL_TIME);
    }

    @Override
    public void setGoalAnimTime(int value) {
        this.f_19804_.m_135381_(GOAL_TIME, value);
    }

    /**
     * Draws the beam from the eye position, then clears any positive f_19802_ on the target before
     * hitting it for 10 to 15. The two effects are applied only when that hurt call returns true.
     */
    public void dreamShadowBeam(Entity target) {
        drawDreamShadowBeam(target, this.m_146892_(), this.f_19796_);
        if (target instanceof LivingEntity livingTarget) {
            if (livingTarget.f_19802_ > 0) livingTarget.f_19802_ = 0;
            boolean success = livingTarget.m_6469_(ModDamageSources.causeDeathDsDamage(this, livingTarget), 10 + this.f_19796_.m_188501_() * 5);
            if (success) {
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4));
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 3));
            }
        }
    }

    /**
     * Does nothing while the final skill runs. Each horizontal offset is the difference of two
     * random floats times 25, pushed out of the (-5, 5) band: 3 becomes 8 and -2 becomes -7, while
     * 0 stays 0. The vertical offset lies between 0 and 10.
     */
    public void dodge() {
        if (this.finalSkillComing()) return;
        double x0 = (f_19796_.m_188501_() - f_19796_.m_188501_()) * 25;
        double z0 = (f_19796_.m_188501_() - f_19796_.m_188501_()) * 25;
        if (x0 < 0 && -x0 < 5) x0 -= 5;
        if (x0 > 0 && x0 < 5) x0 += 5;
        if (z0 < 0 && -z0 < 5) z0 -= 5;
        if (z0 > 0 && z0 < 5) z0 += 5;
        Vec3 vec3 = new Vec3(x0, f_19796_.m_188501_() * 10, z0);
        Vec3 vec31 = this.m_146892_().m_82549_(vec3);
        // The trail is sent twice, with one particle per block along the offset and lifetime 200 +
        // 10j. Offset (8, 4, -12) has length about 14.97, so each pass sends 15 packets.
        double d1 = vec3.m_82553_();
        for (int i = 0; i < 2; i++) {
            for (double j = 0.0; j < d1; ++j) {
                final double d2 = j / d1;
                final Vec3 particle = this.m_146892_().m_82520_(vec3.f_82479_ * d2, vec3.f_82480_ * d2, vec3.f_82481_ * d2);
                PacketHandler.sendToAll(new AwayParticleRendererPacket(particle.f_82479_,
                    particle.f_82480_,
                    particle.f_82481_,
                    f_19796_.m_216328_(0.0f, 0.05f),
                    f_19796_.m_216328_(0.0f, 0.05f),
                    f_19796_.m_216328_(0.0f, 0.05f),
                    (int) (200 + j * 10)
                ));
            }
        }
        // Moves to eye position plus offset, not feet position plus offset.
        this.m_20219_(vec31);
    }

    @Override
    public float m_6100_() {
        return 1.2f + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F;
    }

    /**
     * Server-side damage shaping; it does nothing on the client or during the final skill.
     */
    public void m_6475_(DamageSource source, float value) {
        // Phase is captured before any damage so the check at the end can tell whether this hit
        // crossed the threshold.
        boolean second_phase = m_7090_();
        if (this.finalSkillComing() || this.f_19853_.f_46443_) {
            return;
        }
        if (source.m_276093_(DamageTypes.f_268468_) || source.m_276093_(DamageTypes.f_268450_) || source.m_276093_(DamageTypes.f_268671_)) {
            return;
        }
        // Sources passing m_269014_, other than DS and FE, deal 2.5 times: 8 becomes 20.
        if (source.m_269014_() && !source.m_276093_(ModDamageSources.DS_SOURCE) && !source.m_276093_(ModDamageSources.FE_SOURCE)) {
            value *= 2.5f;
        }
        // f_268724_ damage is multiplied by (2 - void resistance), which is 1.1 with the base 0.9,
        // and capped at 3.999. So 10 becomes 11 and then 3.999.
        if (source.m_276093_(DamageTypes.f_268724_)) {
            value = Math.min(3.999f, value * (float) (2 - this.m_21133_(ModAttributes.getVoidDamageResistance())));
        }
        boolean bypass = false;
        // f_268739_ damage or the UOM_WEAKNESS tag from a non-player source ignores
        // customInvulnerableTime and deals 2.5 times.
        if ((source.m_276093_(DamageTypes.f_268739_) || source.m_269533_(ModDamageSources.UOM_WEAKNESS)) && !(source.m_7639_() instanceof Player)) {
            bypass = true;
            value *= 2.5f;
        }
        // A different attacker takes over BEST_TARGET when its damage, cast to int, is at least
        // the stored value. Stored 12 and a hit of 12.7 give 12 <= 12, so it switches. The value
        // compared comes after the boosts above and before the reductions below.
        if (source.m_7639_() != null && !this.m_9236_().f_46443_) {
            int id_o = this.getBestTargetId();
            int times = this.f_19804_.m_135370_(BEST_TARGET_TIMES);
            if (source.m_7639_() != null) {
                Entity entity_new = source.m_7639_();
                if (id_o != entity_new.m_19879_() && times <= (int) value) {
                    this.setBestTargetId(entity_new.m_19879_());
                    this.f_19804_.m_135381_(BEST_TARGET_TIMES, (int) value);
                }
            }
        }
        // These three types are quartered, after best-target tracking has already seen the larger
        // value.
        if (source.m_276093_(DamageTypes.f_268433_) || source.m_276093_(DamageTypes.f_286979_) || source.m_276093_(DamageTypes.f_268724_)) {
            value *= 0.25f;
        }
        // In the second phase damage is cut to 60%, and 30% of the reduced value is dealt back to
        // a living attacker. A player attacker also gets a one-tick effect, and players are hit
        // through EntityActuallyHurt. Example: 100 becomes 60, and the attacker takes 18.
        if (this.m_7090_()) {
            value *= 0.6f;
            if (source.m_7639_() instanceof Player player) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, 2));
            }
            if (source.m_7639_() instanceof Player livingEntity1) {
                new EntityActuallyHurt(livingEntity1).actuallyHurt(livingEntity1.m_269291_().m_269425_(), value * 0.3f);
            } else if (source.m_7639_() instanceof LivingEntity livingEntity1) {
                livingEntity1.m_6469_(livingEntity1.m_269291_().m_269264_(), value * 0.3f);
            }
        }
        // Every call resets the window to 5, whether or not damage was applied, so hits arriving
        // faster than the window drains keep being skipped unless bypass is set.
        if (this.customInvulnerableTime <= 0 || bypass) {
            this.actuallyHurt0(source, value);
        }
        this.customInvulnerableTime = 5;
        // Fires once, when this hit moved health below the threshold and neither phase flag was
        // already set.
        if (!this.isSecondPhase() && !second_phase && m_7090_()) {
            this.setSecondPhase(true);
            PacketHandler.sendToAll(new UomPhaseChangePacket(this.m_19879_()));
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void actuallyHurt0(DamageSource damageSrc, float damageAmount) {
        if (!this.m_6673_(damageSrc)) {
            damageAmount = net.minecraftforge.common.ForgeHooks.onLivingHurt(this, damageSrc, damageAmount);
            if (damageAmount <= 0)
                return;
            damageAmount = this.m_21161_(damageSrc, damageAmount);
            damageAmount = this.m_6515_(damageSrc, damageAmount);
            // f1 is the part beyond absorption. With damage 10 and absorption 4, f1 is 6,
            // absorption is set to 0, and f is 4, which a player attacker is credited as
            // Math.round(40).
            float f1 = Math.max(damageAmount - this.m_6103_(), 0.0F);
            this.m_7911_(this.m_6103_() - (damageAmount - f1));
            float f = damageAmount - f1;
            if (f > 0.0F && f < 3.4028235E37F) {
                Entity entity = damageSrc.m_7639_();

                if (entity instanceof ServerPlayer serverplayerentity) {
                    serverplayerentity.m_36222_(Stats.f_12929_, Math.round(f * 10.0F));
                }
            }
            // Forge's onLivingDamage may change the remainder. A non-zero result is recorded by
            // the combat tracker and subtracted from health, and that write then goes through
            // UomEntityData.
            f1 = net.minecraftforge.common.ForgeHooks.onLivingDamage(this, damageSrc, f1);
            if (f1 != 0.0F) {
                this.m_21231_().m_289194_(damageSrc, f1);
                m_21153_(this.m_21223_() - f1);
                this.m_7911_(this.m_6103_() - f1);
                this.m_146850_(GameEvent.f_223706_);
            }
        }
    }

    /**
     * Plays level event 1024 unless m_20067_ is true. It aims a WitherSkull from the given head
     * toward the point and marks it with m_37629_ when ifStar is set.
     */
    private void _performRangedAttack(int i, double xD, double yD, double zD, boolean ifStar) {
        if (!this.m_20067_()) {
            this.m_9236_().m_5898_(null, 1024, this.m_20183_(), 0);
        }

        double d0 = this.getHeadX(i);
        double d1 = this.getHeadY(i);
        double d2 = this.getHeadZ(i);
        double d3 = xD - d0;
        double d4 = yD - d1;
        double d5 = zD - d2;
        WitherSkull witherskullentity = new WitherSkull(this.m_9236_(), this, d3, d4, d5);
        witherskullentity.m_5602_(this);
        if (ifStar) {
            witherskullentity.m_37629_(true);
        }

        witherskullentity.m_20343_(d0, d1, d2);
        this.m_9236_().m_7967_(witherskullentity);
    }

    /**
     * Fires six skulls from head 0, each aimed at a jittered point near the target's mid-height.
     * Each has a 0.1% chance of the star flag.
     */
    public void m_6504_(LivingEntity livingEntity, float distanceFactor) {
        for (int i = 0; i < 6; i++) {
            this._performRangedAttack(0, livingEntity.m_20185_() + this.f_19796_.m_188500_(), livingEntity.m_20186_() + this.f_19796_.m_188500_() * 0.5 + livingEntity.m_20192_() * 0.5, livingEntity.m_20189_() + this.f_19796_.m_188500_() * 0.5, this.f_19796_.m_188501_() < 0.001f);
        }
    }

    /**
     * Raw attribute value, before the scaling and clamping done in m_21233_.
     */
    public float getAttributeMaxHealth() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    @Override
    public float m_21233_() {
        if (this.f_19853_.m_46472_() == TargetRegister.FADED_VOID_DIMENSION) return 4936;
        if (Config.Common.sd_uom && CommonProxy.yearDay() == 1215) return 4936;
        int d = this.m_9236_().m_46791_().m_19028_();
        return (float) Math.min(Math.max(300 + d * d * (this.getAttributeMaxHealth() / 39.99f), 300), 4936);
    }

    public boolean m_6000_(double x, double y, double z) {
        return true;
    }

    @Override
    public void m_8119_() {
        boolean second_phase = this.isSecondPhase();
        if (!this.f_19853_.f_46443_) {
            // Counts alive ticks on the server. The spawn effect fires on the first counted tick.
            this.aliveTicks();
            //if living for 1 tick then do this
            if (this.getAliveTicks() == 1) {
                summonEffect((ServerLevel) this.f_19853_, this);
            }
        }
        // Both sides set the phase flag, but only the server announces it with
        // UomPhaseChangePacket.
        if (!second_phase && this.m_7090_()) {
            this.setSecondPhase(true);
            if (!this.f_19853_.f_46443_) {
                PacketHandler.sendToAll(new UomPhaseChangePacket(this.m_19879_()));
            }
        }
        if (this.m_6084_()) {
            this.interestedAngleO = this.interestedAngle;
            if (this.isInterested()) {
                // Eases 40% of the way each tick: 0 goes to 0.4, then 0.64, toward 1 while
                // interested.
                this.interestedAngle += (1.0F - this.interestedAngle) * 0.4F;
            } else {
                this.interestedAngle += (0.0F - this.interestedAngle) * 0.4F;
            }

            if (!this.f_19853_.f_46443_) {
                --this.customInvulnerableTime;
            }
        }
        // The bar stays visible while the entity is added to a world and f_20919_ is below 19.
        this.getBossEvent().m_8321_(this.isAddedToWorld() && !(this.f_20919_ >= 19));
        // The super tick waits for the spawn delay like the AI step does.
        if (this.getAliveTicks() >= AFTER_SPAWNING) {
            super.m_8119_();
        }
        // Copied every tick on both sides so m_20182_ can return the frozen death point on the
        // client too.
        this.deathX = this.f_19804_.m_135370_(DEATH_POS).x;
        this.deathY = this.f_19804_.m_135370_(DEATH_POS).y;
        this.deathZ = this.f_19804_.m_135370_(DEATH_POS).z;
        // With no live look-at entity, each eye axis steps toward zero without overshooting: x by
        // 0.05 and y by 0.09, so x 0.12 goes to 0.07, 0.02, then 0.
        Entity entity = this.f_19853_.m_6815_(this.getLookAt());
        if (entity == null || entity.m_213877_() || !entity.m_6084_()) {
            if (this.eyeXY.x > 0) {
                this.eyeXY.x -= 0.05f;
                if (this.eyeXY.x < 0) {
                    this.eyeXY.x = 0;
                }
            } else if (this.eyeXY.x < 0) {
                this.eyeXY.x += 0.05f;
                if (this.eyeXY.x > 0) {
                    this.eyeXY.x = 0;
                }
            }
            if (this.eyeXY.y > 0) {
                this.eyeXY.y -= 0.09f;
                if (this.eyeXY.y < 0) {
                    this.eyeXY.y = 0;
                }
            } else if (this.eyeXY.y < 0) {
                this.eyeXY.y += 0.09f;
                if (this.eyeXY.y > 0) {
                    this.eyeXY.y = 0;
                }
            }
        }
        // On the client, records under the renderer set's lock whether finalSkill is registered as
        // a CUSTOM renderer, and reports the same value to the server every tick. The server's
        // final-skill loop reads that flag through fantasyFlashRendererExist.
        if (this.m_9236_().f_46443_) {
            synchronized (CustomInLevelRendererDispatcher.renderersSet) {
                this.getPersistentData().m_128379_("fantasyFlashRendererExist",
                    this.finalSkill != null &&
                        (CustomInLevelRendererDispatcher.renderersSet.get(InLevelRenderType.CUSTOM)).contains(this.finalSkill)
                );
                PacketHandler.INSTANCE.sendToServer(new CCheckUomRendererExistPacket.FantasyZeroFlash(this.m_19879_(), this.finalSkill != null &&
                    (CustomInLevelRendererDispatcher.renderersSet.get(InLevelRenderType.CUSTOM)).contains(this.finalSkill)
                ));
            }
        }
    }

    /**
     * Acts only when the given wither has the same UUID as this one. It sets bar progress to
     * health over max and refreshes the title when there is a custom name.
     */
    public void updateWither(UomWither wither) {
        if (wither.m_20148_().equals(this.m_20148_())) {
            wither.getBossEvent().m_142711_(wither.m_21223_() / wither.m_21233_());
            if (wither.m_8077_()) {
                wither.getBossEvent().m_6456_(wither.m_5446_());
            }
        }
    }

    @Override
    public StarEntity starMagicAttack(LivingEntity target, float p_32948_, float damageMult) {
        if (!this.m_9236_().f_46443_) {
            int headID = this.f_19796_.m_216339_(0, 2);
            return this.starAttack(headID, target, damageMult);
        }
        return null;
    }

    /**
     * Aims at the target's mid-height. The star flag can only be true for head 0, at a 0.1%
     * chance.
     */
    private StarEntity starAttack(int p_32951_, LivingEntity p_32952_, float damageMult) {
        return this.starAttack(p_32951_, p_32952_.m_20185_(), p_32952_.m_20186_() + p_32952_.m_20192_() * 0.5, p_32952_.m_20189_(), p_32951_ == 0 && this.f_19796_.m_188501_() < 0.001F, damageMult);
    }


    /**
     * The head-to-target offset is scaled by 0.175 before reaching the star constructor: an offset
     * of (20, 0, 0) becomes (3.5, 0, 0). 70% of shots are seeking stars. Heads other than 0 get a
     * random opaque colour. Any throwable is printed and null returned, so callers must handle
     * null.
     */
    private StarEntity starAttack(int p_32940_, double p_32941_, double p_32942_, double p_32943_, boolean ifStar, float damageMult) {
        try {
            if (!this.m_20067_()) {
                this.m_9236_().m_5898_(null, 1024, this.m_20183_(), 0);
            }

            double d0 = this.getHeadX(p_32940_);
            double d1 = this.getHeadY(p_32940_);
            double d2 = this.getHeadZ(p_32940_);
            double d3 = p_32941_ - d0;
            double d4 = p_32942_ - d1;
            double d5 = p_32943_ - d2;
            d3 *= 0.175;
            d4 *= 0.175;
            d5 *= 0.175;

            StarEntity theStar;
            if (this.f_19796_.m_188501_() < 0.7f) {
                theStar = new StarEntity.SeekStarEntity(this.m_9236_(), this, d3, d4, d5);
            } else {
                theStar = new StarEntity(this.m_9236_(), this, d3, d4, d5);
            }
            theStar.m_5602_(this);
            theStar.setDamageMultiplier(damageMult);
            theStar.m_20343_(d0, d1, d2);
            if (p_32940_ != 0) {
                theStar.setColor(new Vector4f(f_19796_.m_188501_(), f_19796_.m_188501_(), f_19796_.m_188501_(), 1));
                theStar.setAlpha(1);
            }
            this.m_9236_().m_7967_(theStar);
            return theStar;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    public boolean finalSkillComing() {
        return this.f_19804_.m_135370_(ENABLE_FINAL_SKILL);
    }

    public void setEnableFinaSkill(boolean b) {
        this.f_19804_.m_135381_(ENABLE_FINAL_SKILL, b);
    }

    @Override
    public void m_6075_() {
        if (f_19853_.f_46443_) {
            phaseChangeTime--;
        }
        if (this.getAliveTicks() < AFTER_SPAWNING) {
            return;
        }
        super.m_6075_();
        if (this.multiStarAttackTime > 0) {
            multiStarAttackTime--;
        }
        if (this.eldBeamAttackTime > 0) {
            eldBeamAttackTime--;
        }
        // Starts the final skill the first time health reads zero or less. The death position is
        // stored on the server only, and the attack cube is centred here.
        if (this.m_21223_() <= 0.0F && !this.finalSkillComing()) {
            this.setEnableFinaSkill(true);
            if (!this.f_19853_.f_46443_) {
                this.f_19804_.m_135381_(DEATH_POS, this.m_20182_().m_252839_());
            }
            this.finalAttackAABB = new AABB(this.m_20182_().f_82479_ - 128.0, this.m_20182_().f_82480_ - 128.0, this.m_20182_().f_82481_ - 128.0, this.m_20182_().f_82479_ + 128.0, this.m_20182_().f_82480_ + 128.0, this.m_20182_().f_82481_ + 128.0);
        }
        if (this.finalSkillComing()) {
            if (!this.m_9236_().f_46443_) {
                // Server countdown. Until the client reports the flash renderer as present, an
                // AddPacket is re-sent every tick while the countdown is at or above zero.
                this.setFinallyDeathTime(this.getFinallyDeathTime() - 1);
                if (this.getFinallyDeathTime() >= 0 && !this.fantasyFlashRendererExist()) {
                    PacketHandler.sendToAll(new FantasyZeroFlashRendererPacket.AddPacket(this.m_20148_()));
                }

                Vec3 vector3d = m_20191_().m_82399_();

                // Projectiles in the box grown by 10 are pulled toward the centre with strength (1
                // - r / 15.2)^4 * 0.45 times the offset. At r = 7.6 that is 0.0625 * 0.45 ≈ 0.028,
                // giving a pull of about 0.21. The even power keeps the pull inward even past
                // 15.2.
                float maxr = 15.2f;
                for (Entity go : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(10.0D))) {
                    if (go instanceof Projectile) {
                        float r = (float) vector3d.m_82554_(go.m_20182_()),
                            x = 1 - r / maxr,
                            val = x * x * x * x * 0.45f;
                        Vec3 vector3d1 = vector3d.m_82546_(go.m_20182_()).m_82490_(val);
                        go.m_5997_(vector3d1.f_82479_, vector3d1.f_82480_, vector3d1.f_82481_);
                    }
                }
            }
            // The damage phase starts 400 ticks into the countdown, i.e. at 1460 or below.
            if (this.getFinallyDeathTime() <= finalDeathTime - 400 && !this.m_9236_().f_46443_) {
                this.finalSkillAttack();
            }
            // Each final-skill tick the position is reset from f_19790_, f_19791_ and f_19792_,
            // and m_21557_ is set to true.
            this.m_146884_(new Vec3(f_19790_, f_19791_, f_19792_));
            this.m_21557_(true);
        }
        // During the last 60 to 20 ticks, the sound and radial flash play once at exactly 60, then
        // a shockwave is sent on each even f_19797_. Sounds and packets are server side only.
        if (this.getFinallyDeathTime() <= 60 && this.getFinallyDeathTime() > 19) {
            if (this.getFinallyDeathTime() == 60 && !this.f_19853_.f_46443_) {
                this.m_5496_(ModSoundEvents.SOLTRON_COLLAPSING_FINISH.get(), 100, 1);
                PacketHandler.sendToAll(new UomRadialFlashRenderPacket(this.m_19879_()));
            }
            if ((this.f_19797_ % 2) == 0 && !this.m_9236_().f_46443_) {
                PacketHandler.sendToAll(new ShockWaveRenderPacket(this.m_19879_()));
            }
        }
        // End of the countdown: the flag is cleared before the removal call so m_21223_ stops
        // returning 0.3999, then the kill advancement is granted.
        if (!this.f_19853_.f_46443_ && this.getFinallyDeathTime() <= 0) {
            this.setEnableFinaSkill(false);
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
            ServerLevel serverLevel = (ServerLevel) this.f_19853_;
            // A player killer with a team triggers the advancement for itself and for each online
            // teammate found by name. Without a team, only the killer is credited. If the killer
            // is not a player, every player in the level closer than 256 blocks is credited.
            if (this.m_21188_() != null && this.m_21188_() instanceof ServerPlayer serverPlayer) {
                if (serverPlayer.m_5647_() != null) {
                    CriteriaTriggers.f_10568_.m_48104_(
                        serverPlayer,
                        this,
                        serverPlayer.m_269291_().m_269075_(serverPlayer)
                    );
                    for (String name : serverPlayer.m_5647_().m_6809_()) {
                        ServerPlayer serverPlayerEntity = serverLevel.f_8548_.m_6846_().m_11255_(name);
                        if (serverPlayerEntity != null) {
                            CriteriaTriggers.f_10568_.m_48104_(
                                serverPlayerEntity,
                                this,
                                serverPlayerEntity.m_269291_().m_269075_(serverPlayerEntity)
                            );
                        }
                    }
                } else {
                    CriteriaTriggers.f_10568_.m_48104_(
                        serverPlayer,
                        this,
                        serverPlayer.m_269291_().m_269075_(serverPlayer)
                    );
                }
            } else {
                for (ServerPlayer players : serverLevel.m_8795_(player0 -> player0.m_20270_(this) < 256.0f)) {
                    CriteriaTriggers.f_10568_.m_48104_(
                        players,
                        this,
                        players.m_269291_().m_269075_(players)
                    );
                }
            }
            this.m_5496_(this.m_5592_(), 400.0F, 1.0F);
            this.trulyKill();
        }
    }

    @Override
    @NotNull
    public SoundEvent m_5592_() {
        return SoundEvents.f_12556_;
    }

    /**
     * Besides the normal drops, it spawns experience from m_213860_ and a FantasyEndingSword. The
     * sword gets three enchantments and a KillsCount between 1200 and 4199.
     */
    public void m_7472_(DamageSource damageSource, int looting, boolean hitRecently) {
        super.m_7472_(damageSource, looting, hitRecently);
        this.f_217034_ = false;
        ExperienceOrb.m_147082_((ServerLevel) this.m_9236_(), this.m_20182_(), this.m_213860_());
        ItemEntity entityItem = this.m_19998_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingSword.class));
        if (entityItem != null) {
            ItemStack stack = entityItem.m_32055_();
            stack.m_41663_(Enchantments.f_44977_, 8);
            stack.m_41663_(Enchantments.f_44983_, 5);
            stack.m_41663_(Enchantments.f_44952_, 1);
            stack.m_41784_().m_128405_("KillsCount", 1200 + this.m_217043_().m_188503_(3000));
            entityItem.m_32064_();
        }
    }

    public int getFinallyDeathTime() {
        return this.f_19804_.m_135370_(FINALLY_DEATH_TIME);
    }

    public void setFinallyDeathTime(int time) {
        this.f_19804_.m_135381_(FINALLY_DEATH_TIME, time);
    }

    /**
     * Area attack for one tick. It stops below countdown 61 and during the entity's first two
     * ticks.
     */
    public synchronized void finalSkillAttack() {
        int time = this.getFinallyDeathTime();
        if (time < 61 || f_19797_ < 2) {
            return;
        }
        if (finalAttackAABB.f_82288_ != this.m_20182_().f_82479_ + 128) {
            finalAttackAABB = new AABB(this.m_20182_().f_82479_ - 128.0, this.m_20182_().f_82480_ - 128.0, this.m_20182_().f_82481_ - 128.0, this.m_20182_().f_82479_ + 128.0, this.m_20182_().f_82480_ + 128.0, this.m_20182_().f_82481_ + 128.0);
        }
        // range0 goes from 0 at countdown 1460 to 1 at 60. finalScale ramps from 0 to 1 over the
        // first 3%, holds at 1, and falls back to 0 over the last 5%. At 1439, range0 is 0.015,
        // the scale is 0.5 and the reach is 60 blocks; at 61 the scale is about 0.014 and the
        // reach about 1.7 blocks.
        float range0 = Mth.m_14036_(((finalDeathTime - 400) - time) / 1400f, 0, 1);
        float finalScale = range0 > 0.95f ? (1 - (range0 - 0.95f) / 0.050000012f) : range0 < 0.03f ? (range0 / 0.03f) : 1;
        // Candidates come from the cube grown by 256 each way, then are cut to distance at most 2
        // * FZF_MAX_RADIUS * finalScale.
        List<Entity> giveDamageEntity = this.m_9236_().m_45933_(this, this.finalAttackAABB.m_82377_(256,256,256));
        giveDamageEntity.removeIf(i -> (i.m_20270_(this) > (FZF_MAX_RADIUS * finalScale)*2f));
        for (Entity entity : giveDamageEntity) {
            if (entity.m_7306_(this)) {
                continue;
            }
            // Players for which m_7500_ or m_5833_ is true are skipped, as are non-living
            // entities.
            if (entity instanceof Player player) {
                if (player.m_7500_() || player.m_5833_()) {
                    continue;
                }
            }
            if (!(entity instanceof LivingEntity living)) continue;
            // On the single tick at countdown 70, every remaining living victim is marked dead in
            // its LivingEntityEC data.
            if (time == 70) {
                ((LivingEntityEC) living).uom$livingECData().isDead = true;
            }
            // Each tick a victim with health above zero gets a 20-tick BAN_HEALING, and its health
            // delta drops by 3 plus 0.2% of max, twice for players. For max 20 that is 3.04, or
            // 6.08 for a player. A NaN health makes the delta NaN.
            if (living.m_21223_() > 0) {
                living.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 20, 6));
                float sendHealth = living.m_21223_();
                boolean isPP = living instanceof Player || living instanceof UomWither;
                EntityActuallyHurt eah = new EntityActuallyHurt(living);
                if (Float.isNaN(living.m_21223_())) {
                    EntityASMUtil.addDelta(living, Float.NaN);
                } else {
                    EntityASMUtil.addDelta(living, -3.0f - living.m_21233_() * 0.002f);
                }
                if (living instanceof Player) {
                    EntityASMUtil.addDelta(living, -3.0f - living.m_21233_() * 0.002f);
                }
                DamageSource src = ModDamageSources.causeDeathFeDamage(this, entity);
                // Three hits per tick: 0.1 each to players and UomWither, and 1 to 7 to others,
                // each passed through dreamShadowResistance. The hurt timer is set to 10 after
                // each hit.
                for (int i = 0; i < 3; i++) {
                    float realDamage = isPP ? 0.1f : 4.0f + (float) (Math.random() * 6 - 3);
                    realDamage = ModAttributes.dreamShadowResistance(realDamage, living);
                    eah.actuallyHurt(src, realDamage, true);
                    living.f_20916_ = 10;
                }
                // Large pools take extra hits: 39.99 for max between 5000 and 1,000,000 while
                // health exceeds 10, and 4936 for max above 1,000,000 while health exceeds 4936.
                if (living.m_21233_() > 5000.0f && living.m_21233_() < 1000000.0f) {
                    if (living.m_21223_() - 10 > 0.0f) {
                        eah.actuallyHurt(src, 39.99f, true);
                    }
                }
                if (living.m_21233_() > 1000000.0f) {
                    if (living.m_21223_() - 4936 > 0.0f) {
                        eah.actuallyHurt(src, 4936f, true);
                    }
                }
                // If health actually fell this tick, the level's m_269196_ is called with the
                // entity and source.
                if (sendHealth > living.m_21223_()) {
                    this.m_9236_().m_269196_(entity, src);
                }
                continue;
            }
            // Victims at or below zero get a delta of minus their max, health 0, and the dead
            // mark.
            if (living.m_21223_() <= 0.0f) {
                EntityASMUtil.setHealthDelta(living, -living.m_21233_());
                living.m_21153_(0);
                ((LivingEntityEC) living).uom$livingECData().isDead = true;
            }
        }
    }

    /**
     * Compares squared distance with (box size * 64 * m_20150_ * 8)². A box size of 1 at scale 1
     * gives 512 blocks. A NaN size counts as 1.
     */
    public boolean m_6783_(double distance) {
        double d0 = this.m_20191_().m_82309_();
        if (Double.isNaN(d0)) {
            d0 = 1.0D;
        }

        d0 *= 64.0D * m_20150_() * 8;
        return distance < d0 * d0;
    }

    @Override
    public float m_21223_() {
        if (EntityASMUtil.special_getHealth(this.f_19804_.m_135370_(f_20961_), this) <= 0f) {
            if (!this.finalSkillComing() && !this.f_19853_.f_46443_) {
                this.f_19804_.m_135381_(DEATH_POS, this.m_20182_().m_252839_());
            }
            this.setEnableFinaSkill(true);
            this.f_20919_ = 0;
            EntityASMUtil.setHealthDelta(this, 0);
        }
        if (this.finalSkillComing()) {
            return 0.3999f;
        }
        return this.f_19804_.m_135370_(f_20961_);
    }

    @Override
    public void m_21153_(float value) {
        // Called for its zero-health side effect before writing. The value is capped at max only,
        // with no lower bound, and the write goes through UomEntityData.
        this.m_21223_();
        if (LivingEntityAccessor.HEALTH() != null)
            this.f_19804_.m_135381_(LivingEntityAccessor.HEALTH(), Mth.m_14036_(value, Float.NEGATIVE_INFINITY, this.m_21233_()));
    }


    /**
     * Removal, its notification and the m_142036_ call all pass through only when m_21224_ is
     * true. A request while health reads above zero is ignored.
     */
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        if (this.m_21224_()) {
            super.m_142687_(reason);
        }
    }

    public void onRemovedFromWorld() {
        if (this.m_21224_()) {
            super.onRemovedFromWorld();
        }
    }


    public void m_142036_() {
        if (this.m_21224_()) {
            super.m_142036_();
        }
    }


    /**
     * Death tick. After 20 ticks it sends event 60 and requests removal on the server, which the
     * override above lets through since m_21224_ is true here.
     */
    public void m_6153_() {
        if (this.m_21224_()) {
            this.updateWither(this);
            ++this.f_20919_;
            if (this.f_20919_ >= 20) {
                if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
                    this.m_9236_().m_7605_(this, (byte) 60);
                    this.m_142687_(Entity.RemovalReason.KILLED);
                }
            }

        }
    }

    /**
     * During the final skill, with a recorded death point, every position read returns that point.
     * This covers bounding-box centres, projectile pulls and the attack cube.
     */
    public Vec3 m_20182_() {
        if (this.finalSkillComing() && this.m_21223_() <= 0.3999f && !Double.isNaN(this.deathX)) {
            return new Vec3(this.deathX, this.deathY, this.deathZ);
        }
        return super.m_20182_();
    }


    /**
     * Dimension changes return this without moving the entity.
     */
    @Nullable
    public Entity changeDimension(ServerLevel p_241206_1_, ITeleporter teleporter) {
        return this;
    }

    @Nullable
    public Entity m_5489_(ServerLevel p_241206_1_) {
        return this;
    }

    public boolean m_6072_() {
        return false;
    }


    // Cancels the callback when the calling class is outside Minecraft and this mod.
    public final void mixinCancel(org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // Index 0 is this method, so the class checked depends on how many frames sit between the
        // hook and the code being judged. A stack shorter than five frames throws an
        // index-out-of-bounds exception.
        List<StackTraceElement> info = Arrays.asList(new Exception().getStackTrace());
        String name = info.get(4).getClassName();
        if (!name.startsWith("net.minecraft") && !name.startsWith("com.pribenia.uom"))
            ci.cancel();
    }

    // Blocks removal while alive or when changing dimension.
    public final void setRemoved0(Entity.RemovalReason reason, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        // During the final skill m_21224_ is false, because health reads 0.3999, so removal
        // requests are screened then as well.
        if (!this.m_21224_() || reason == Entity.RemovalReason.CHANGED_DIMENSION) {
            mixinCancel(ci);
        }
    }

    @Override
    public boolean m_21224_() {
        ((LivingEntityEC) this).uom$livingECData().isDead = false;
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public float m_6380_(Pose pose, EntityDimensions size) {
        return size.f_20378_ * 0.842F;
    }

    /**
     * On the client it calls super's m_142036_ and disables and detaches the flash renderer. On
     * the server it clears the flag and restores the countdown first, so health reads return the
     * stored value, then calls super's death and removal directly, skipping the guarded overrides.
     */
    public void trulyKill() {
        if (this.m_9236_().f_46443_) {
            super.m_142036_();
            if (finalSkill != null) {
                finalSkill.disable();
                finalSkill.wither = null;
            }
        } else {
            this.setEnableFinaSkill(false);
            this.setFinallyDeathTime(finalDeathTime);
            super.m_6668_(this.m_269291_().m_287172_());
            super.onRemovedFromWorld();
            super.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Cap = 35 - (1 - health / max) * 21: 35 at full health, 24.5 at half and 14 at zero.
     */
    public float getMaxDamagePertick() {
        return maxDamagePertick - ((1 - (this.m_21223_() / this.m_21233_())) * maxDamagePertick * 0.6f);
    }

    public void setMaxDamagePertick(float damage) {
        this.maxDamagePertick = damage;
    }

    /**
     * Interpolated interest times 0.15π, so at most about 0.471 radians.
     */
    public float getHeadRollAngle(float p_35516_) {
        return Mth.m_14179_(p_35516_, this.interestedAngleO, this.interestedAngle) * 0.15F * (float) Math.PI;
    }

    public boolean isInterested() {
        return this.f_19804_.m_135370_(DATA_INTERESTED_ID);
    }

    public void setIsInterested(boolean p_35496_) {
        this.f_19804_.m_135381_(DATA_INTERESTED_ID, p_35496_);
    }

    @SuppressWarnings("unused")
    public float acceptDamage(float damage) {
        return (damage > 0) ? damage * 0.4f : damage;
    }

    /**
     * Synched data container that intercepts writes to the health key and reshapes them before
     * storing. All other keys are stored as given.
     */
    public static class UomEntityData extends SynchedEntityData {
        public UomEntityData(Entity entity) {
            super(entity);
        }

        /**
         * Wraps an existing container: it uses the same owner and points its internal fields at
         * the original's objects, so already registered items carry over.
         */
        public UomEntityData(SynchedEntityData copyFrom) {
            super(copyFrom.f_135344_);
            this.f_135345_ = (copyFrom.f_135345_);
            this.f_135346_ = (copyFrom.f_135346_);
            this.f_135348_ = (copyFrom.f_135348_);
        }

        @Override
        public <T> void m_276349_(EntityDataAccessor<T> p_319672_, T p_135383_, boolean p_330654_) {
            if (p_319672_ == LivingEntityAccessor.HEALTH()) {
                UomWither livingEntity = (UomWither) ((SyncEntityDataAccessor) this).caller();
                // Called for its zero-health side effect before the current value is read.
                livingEntity.m_21223_();
                float publicDamage = (float) this.m_135370_(p_319672_);
                float sendDamage0 = (float) p_135383_;
                float delta = publicDamage - sendDamage0;//but this is damage now
                // While the hurt timer is positive, the recorded value only grows. Once it is zero
                // or less it is overwritten, including with a negative delta from healing.
                if (livingEntity.f_20916_ > 0 && livingEntity.getLastHurtDamage() < delta) {
                    livingEntity.setLastHurtDamage(delta);
                }
                if (livingEntity.f_20916_ <= 0) {
                    livingEntity.setLastHurtDamage(delta);
                }
                delta = Math.min(livingEntity.getMaxDamagePertick(), livingEntity.acceptDamage(delta));
                float newNumber0 = (float) this.m_135370_(p_319672_) - delta;
                // On the server, a result at or below 2 is held at 2 if the time-stop goal's
                // attackTime is below 200, there is a target and no final skill is running. The
                // time stop then fires and attackTime is set to 480.
                if (!livingEntity.m_9236_().f_46443_ && newNumber0 <= 2 && livingEntity.timeStopSkillGoal.attackTime < 200 && livingEntity.m_5448_() != null && !livingEntity.finalSkillComing()) {
                    newNumber0 = 2;
                    livingEntity.timeStopSkillGoal.timeStop(livingEntity);
                    livingEntity.timeStopSkillGoal.attackTime = 480;
                }
                p_135383_ = (T) ((Float) newNumber0);
            }
            mixin$set(p_319672_, p_135383_, p_330654_);
        }

        /**
         * Stores the value when forced or when it differs. It then notifies the owner's m_7350_
         * and marks both the item and the container dirty so the change is synced.
         */
        protected <T> void mixin$set(EntityDataAccessor<T> p_319672_, T p_135383_, boolean p_330654_) {
            SyncEntityDataAccessor accessor = ((SyncEntityDataAccessor) this);
            SynchedEntityData.DataItem<T> datafi = this.m_135379_(p_319672_);
            if (p_330654_ || ObjectUtils.notEqual(p_135383_, datafi.m_135403_())) {
                datafi.m_135397_(p_135383_);
                accessor.caller().m_7350_(p_319672_);
                datafi.m_135401_(true);
                accessor.setIsDirty(true);
            }
        }

        /**
         * Looks the item up by id under the container's read lock. Any failure becomes a crash
         * report carrying the data id, and the lock is released in every case.
         */
        protected <T> SynchedEntityData.DataItem<T> m_135379_(EntityDataAccessor<T> p_135380_) {
            var accessor = ((SyncEntityDataAccessor) this);
            accessor.lock().readLock().lock();
            SynchedEntityData.DataItem dataItem;
            try {
                dataItem = accessor.itemsById().get(p_135380_.m_135015_());
            } catch (Throwable throwable) {
                CrashReport crashreport = CrashReport.m_127521_(throwable, "Getting synched entity data");
                CrashReportCategory crashreportcategory = crashreport.m_127514_("Synched entity data");
                crashreportcategory.m_128159_("Data ID", p_135380_);
                throw new ReportedException(crashreport);
            } finally {
                accessor.lock().readLock().unlock();
            }
            return dataItem;
        }
    }

    /**
     * Look goal: while a player within lookDistance passes playerHoldingInteresting, the boss sets
     * its interested flag, turns toward that player and publishes the player's id through
     * setLookAt. Stopping resets the look-at id to -1, which lets the eye easing in m_8119_ run.
     */
    public static class ChanBegGoal extends Goal {
        private final UomWither uom;
        private final Level level;
        private final float lookDistance;
        private final TargetingConditions begTargeting;
        @Nullable
        private Player player;
        private int lookTime;

        public ChanBegGoal(UomWither p_186093_, float p_186094_) {
            this.uom = p_186093_;
            this.level = p_186093_.m_9236_();
            this.lookDistance = p_186094_;
            this.begTargeting = TargetingConditions.m_148353_().m_26883_(p_186094_);
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            this.player = this.level.m_45946_(this.begTargeting, this.uom);
            // Uses the same predicate as continuation, so it requires lookTime below 40 and
            // m_7500_ true for the nearest player found.
            return this.player == null ? false : this.playerHoldingInteresting(this.player);
        }

        public boolean m_8045_() {
            if (!this.player.m_6084_()) {
                return false;
            } else if (this.uom.m_20280_(this.player) > (double) (this.lookDistance * this.lookDistance)) {
                return false;
            } else {
                // Ends when the player is not alive, is farther than lookDistance (compared as
                // squared distance), lookTime has run out, or the predicate fails.
                return this.lookTime > 0 && this.playerHoldingInteresting(this.player);
            }
        }

        public void m_8056_() {
            this.uom.setIsInterested(true);
            // lookTime starts at 40 plus up to 39, passed through m_183277_.
            this.lookTime = this.m_183277_(40 + this.uom.m_217043_().m_188503_(40));
        }

        public void m_8041_() {
            this.uom.setIsInterested(false);
            this.player = null;
            this.uom.setLookAt(-1);
        }

        public void m_8037_() {
            this.uom.m_21563_().m_24950_(this.player.m_20185_(), this.player.m_20188_(), this.player.m_20189_(), 10.0F, (float) this.uom.m_8132_());
            this.uom.setLookAt(this.player.f_19848_);
            --this.lookTime;
        }

        private boolean playerHoldingInteresting(Player p_25785_) {
            return lookTime < 40 && p_25785_.m_7500_();
        }

    }

    /**
     * Reads the flag written on the client tick. A missing key reads false, which makes the server
     * keep re-sending the AddPacket.
     */
    public boolean fantasyFlashRendererExist() {
        return this.getPersistentData().m_128471_("fantasyFlashRendererExist");
    }

    @Override
    public void updateSkill(LivingEntity target, Level mobLevel) {
        if (this.timeStopSkillGoal.m_8036_()) {
            this.timeStopSkillGoal.m_8037_();
        }
    }


    /**
     * Plays HENSHIN while phaseChangeTime is above zero, and otherwise the animation
     * AnimGoalManager maps from the synched goal id and the current phase.
     */
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
            new AnimationController<>(this, "base_controller", 0, (state) -> {
                UomWither wither = state.getAnimatable();
                if (phaseChangeTime <= 0) {
                    state.setAnimation(AnimGoalManager.getByID(wither.getGoalAnimID(), wither.isSecondPhase()));
                } else {
                    state.setAnimation(AnimGoalManager.HENSHIN);
                }
                return PlayState.CONTINUE;
            })
        );
    }

    /**
     * Gives 20 client ticks of HENSHIN, since m_6075_ lowers the counter once per client call.
     */
    public void phaseSwapAnim() {
        this.phaseChangeTime = 20;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
