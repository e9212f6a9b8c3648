/*
 * Defines a boss mob whose health, target choice, phase and final-skill countdown live in
 * synchronized entity data. That data sits in a custom holder, UomEntityData, which scales and
 * caps every health drop and can turn a near-lethal drop into a time stop. Once the spawn delay
 * passes, server ticks drive the skill goals, healing, dodging and target bookkeeping. When health
 * reaches zero, a final-skill flag is set instead of the entity dying: it pins the entity at its
 * death position, runs an area attack over a long countdown, and only then removes it through
 * trulyKill. Damage enters through m_6469_, then m_6475_, then actuallyHurt0, and each layer can
 * refuse or rescale it.
 */
package com.pribenia.uom.common.entity.boss.uom;

import com.google.common.collect.ImmutableMap;
import com.pribenia.endinglib.api.entity.TimeStopEntity;
import com.pribenia.endinglib.mixin.accessor.AccessorLivingEntity;
import com.pribenia.endinglib.mixin.accessor.AccessorSynchedEntityData;
import com.pribenia.uom.Config;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.bossevent.UUIDServerBossEvent;
import com.pribenia.uom.client.render.custom.boss.FantasyZeroFlashRenderer;
import com.pribenia.uom.client.render.entity.UomChanRenderer;
import com.pribenia.uom.client.render.entity.UomRenderer;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.GoalAnimEntity;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.entity.boss.StarMagicAttackMob;
import com.pribenia.uom.common.entity.goals.DreamShadowBeamAttackGoal;
import com.pribenia.uom.common.entity.goals.SplashAttackGoal;
import com.pribenia.uom.common.entity.goals.TimeStopSkillGoal;
import com.pribenia.uom.common.entity.goals.anim.AnimGoalManager;
import com.pribenia.uom.common.entity.goals.anim.EldritchBeamAttackGoal;
import com.pribenia.uom.common.entity.goals.anim.MultiStarAttackGoal;
import com.pribenia.uom.common.entity.goals.anim.StarMagicAttackGoal;
import com.pribenia.uom.common.items.combat.sword.FantasyEndingSword;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.c2s.entity.CCheckUomRendererExistPacket;
import com.pribenia.uom.common.network.s2c.entity.UomDodgeParticlePacket;
import com.pribenia.uom.common.network.s2c.entity.UomPhaseChangePacket;
import com.pribenia.uom.common.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.common.network.s2c.render.DreamShadowBeamPacket;
import com.pribenia.uom.common.network.s2c.render.FantasyZeroFlashRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.common.network.s2c.render.UomRadialFlashRenderPacket;
import com.pribenia.uom.common.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.ModSoundEvents;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.compat.SafeClass;
import com.pribenia.uom.mixin.LivingEntityAccessor;
import com.pribenia.uom.mixin.SyncEntityDataAccessor;
import com.pribenia.uom.proxy.ClientProxy;
import com.pribenia.uom.proxy.CommonProxy;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.itf.LivingEntityEC;
import com.pribenia.uom.util.java.EmptyHashMap;
import com.pribenia.uom.util.other.MathUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Vector2f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Most overrides wait until getAliveTicks() reaches AFTER_SPAWNING, so for the first five ticks
 * after spawning vanilla ticking, AI and the skills are skipped.
 */
public class UomWither extends BaseEntity implements StarMagicAttackMob, TimeStopEntity, Enemy, RangedAttackMob, GoalAnimEntity {
    /**
     * Synced flag that ChanBegGoal raises while it runs; m_8119_ eases interestedAngle toward 1 or
     * 0 from it for getHeadRollAngle.
     */
    private static final EntityDataAccessor<Boolean> DATA_INTERESTED_ID = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);

    /**
     * Counts server ticks since spawning. It is compared with AFTER_SPAWNING to hold back ticking,
     * AI and aiStep, and saved as uomAliveTicks.
     */
    private static final EntityDataAccessor<Integer> ALIVE_TICKS = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Stores the damage, truncated to int, of the hit that last chose BEST_TARGET. It starts at
     * -1, so the first hit that reaches the comparison in m_6475_ always wins it.
     */
    private static final EntityDataAccessor<Integer> BEST_TARGET_TIMES = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Entity id of the preferred target, -1 when there is none; getBestTarget looks it up in the
     * level on every call.
     */
    private static final EntityDataAccessor<Integer> BEST_TARGET = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Final-skill countdown in ticks, defaulting to 1860. It drops by one per server baseTick
     * while the final skill runs, and the attack window, the closing effects and removal are keyed
     * to its value.
     */
    private static final EntityDataAccessor<Integer> FINALLY_DEATH_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Set once health reaches zero. While it is set, getHealth reports 0.3999, both hurt paths
     * refuse damage and the entity is held in place.
     */
    private static final EntityDataAccessor<Boolean> ENABLE_FINAL_SKILL = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);
    /**
     * Copy of timeStopSkillGoal.attackTime written in m_8024_, so the value is synced and saved as
     * timestopGoalTime.
     */
    private static final EntityDataAccessor<Integer> TS_GOAL_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Largest health drop seen during the current hurt animation, written by UomEntityData
     * whenever health changes.
     */
    private static final EntityDataAccessor<Float> LAST_HURT_DAMAGE = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135029_);
    /**
     * Goal animation id read by the GeckoLib controller together with the phase; the default is
     * -1.
     */
    private static final EntityDataAccessor<Integer> GOAL_ANIM_ID = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> GOAL_TIME = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135028_);
    /**
     * Position frozen when the final skill starts. It is NaN until then, and m_20182_ uses that to
     * tell whether a frozen position exists.
     */
    private static final EntityDataAccessor<Vector3f> DEATH_POS = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_268676_);
    /**
     * Synced copy of secondPhase so clients see the phase; setSecondPhase writes both.
     */
    private static final EntityDataAccessor<Boolean> SECOND_PHASE = SynchedEntityData.m_135353_(UomWither.class, EntityDataSerializers.f_135035_);
    /**
     * Base radius of the final skill; finalSkillAttack reaches out to twice this times the fade
     * scale, 120 blocks at full scale.
     */
    public static float FZF_MAX_RADIUS = 60;
    /**
     * Number of ticks after spawning before vanilla ticking, AI and the skills start.
     */
    public static int AFTER_SPAWNING = 5;
    /**
     * Same value as the default and reset value of FINALLY_DEATH_TIME.
     */
    public final int finalDeathTime = 1860;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Length of the time-stop cycle in ticks. The goal receives 680 and 720, and the emergency
     * time stop in UomEntityData sets attackTime to 720 - 240 = 480.
     */
    private final int TIME_STOP_COOLDOWN = 720;
    public Matrix3f rotation;
    /**
     * Skill timers: baseTick counts each one down by one while it is positive, and both are saved
     * in NBT.
     */
    public int multiStarAttackTime = 0;

    public int multiStarAttackDuration = 20;
    public int eldBeamAttackTime = 0;
    public int eldBeamAttackDuration = 60;
    /**
     * Immunity window after a hit. m_6475_ sets it to 5, and m_8119_ lowers it each server tick
     * while m_6084_ holds, so both hurt paths refuse hits that come within five ticks of the last
     * one.
     */
    public int customInvulnerableTime = 0;
    /**
     * Copies of DEATH_POS, refreshed every tick in m_8119_, that m_20182_ reads instead of the
     * synced data.
     */
    public double deathX;
    public double deathY;
    public double deathZ;
    /**
     * Eye offset. With no valid look target, m_8119_ walks x back to 0 by 0.05 per tick and y by
     * 0.09 per tick.
     */
    public Vector2f eyeXY = new Vector2f(0);
    /**
     * Box used by finalSkillAttack to gather victims; it is replaced by a cube reaching 128 blocks
     * each way around the entity when the final skill starts.
     */
    public AABB finalAttackAABB = new AABB(0, 0, 0, 2, 2, 2);
    /**
     * Client-side renderer for the final skill, created in m_6518_ and detached in trulyKill. Each
     * tick the client reports to the server whether it is registered in
     * CustomInLevelRendererDispatcher.customParticles.
     */
    @OnlyIn(Dist.CLIENT)
    public FantasyZeroFlashRenderer finalSkill;
    /**
     * Apart from starMagicAttackGoal, which m_8099_ recreates and adds to attackSelector, the
     * skill goals are not in any selector; m_8024_ polls and ticks them by hand.
     */
    public StarMagicAttackGoal starMagicAttackGoal = new StarMagicAttackGoal(this, 1.0, 40, 20.0F);
    public SplashAttackGoal splashAttackGoal = new SplashAttackGoal(this, 1.0, 70, 100, 20.0F);
    public MultiStarAttackGoal multiStarAttackGoal = new MultiStarAttackGoal(this, 1.0, 200, 260, 45.0F);
    /**
     * Both cooldown arguments are derived from TIME_STOP_COOLDOWN: 680 and 720 ticks.
     */
    public TimeStopSkillGoal timeStopSkillGoal = new TimeStopSkillGoal(this, 1.0, TIME_STOP_COOLDOWN - 40, TIME_STOP_COOLDOWN, 128.0F);
    public EldritchBeamAttackGoal eldBeamAttackGoal = new EldritchBeamAttackGoal(this, 1.0, 300, 350, 10.0F);
    public DreamShadowBeamAttackGoal dreamShadowBeamGoal = new DreamShadowBeamAttackGoal(this, 1.0, 70, 100, 10.0F);
    /**
     * Client-side countdown for the phase-change animation. phaseSwapAnim sets it to 20, baseTick
     * lowers it every client tick, and the controller plays HENSHIN while it is above zero.
     */
    public int phaseChangeTime = 0;
    /**
     * Head tilt, eased toward 1 while interested and toward 0 otherwise. The O copy holds the
     * previous tick's value for interpolating between ticks.
     */
    private float interestedAngle;
    private float interestedAngleO;
    /**
     * Local phase flag, kept in step with SECOND_PHASE by setSecondPhase, which loading also
     * calls.
     */
    private boolean secondPhase;
    /**
     * Cap on a single health drop at full health; getMaxDamagePertick lowers it as health falls.
     */
    private float maxDamagePertick = 35.0F;

    public UomWither(EntityType<? extends BaseEntity> entityType, Level level) {
        super(entityType, level);
        // Experience reward field; m_6518_ sets it to 2500 instead.
        this.f_21364_ = 4936;
        this.initBossBar();
        try {
            // The holder is swapped before the health write below, so that write already passes
            // through UomEntityData. Raising health counts as a negative drop there and is not
            // scaled.
            this.initEntityData();
        } catch (InstantiationException e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        // Starts at full health as computed by m_21233_, which depends on the dimension and the
        // difficulty.
        this.m_21153_(this.m_21233_());
        // On the client, makes sure the renderer registered for this type matches the chan-mode
        // setting before anything is drawn.
        if (level.f_46443_) {
            checkEntityRenderer(entityType);
        }
    }

    /**
     * Experience spawned as orbs in m_7472_: one constant inside
     * TargetRegister.FADED_VOID_DIMENSION and a value computed from constants everywhere else.
     */
    public int m_213860_() {
        return this.m_9236_().m_46472_() == TargetRegister.FADED_VOID_DIMENSION ? 281788313 : (int) (Math.sqrt(4.9363999E07) * Math.sqrt(Math.sqrt(2.32424314E08) + Math.sqrt(4.99366777E08)));
    }

    /**
     * Rebuilds the dispatcher's type-to-renderer map when the renderer for entityType is not the
     * class the chan-mode setting calls for. The current map is copied, every type except
     * TargetRegister.UOM is carried over, a fresh UOM renderer is added, and the new map is
     * swapped in while the lock on f_114360_ is held.
     */
    public static void checkEntityRenderer(EntityType<? extends BaseEntity> entityType) {
        Minecraft mc = Minecraft.m_91087_();
        synchronized (mc.m_91290_().f_114360_) {
            Map<EntityType<?>, EntityRenderer<?>> map = ImmutableMap.copyOf(mc.m_91290_().f_114362_);
            // Replacement happens when chan mode is on but the current renderer is not a
            // UomChanRenderer, or chan mode is off but it is not a UomRenderer. A missing entry
            // fails instanceof, so it also leads to a replacement.
            boolean replace = Config.Client.uom_chan_mode && !(map.get(entityType) instanceof UomChanRenderer) || !Config.Client.uom_chan_mode && !(map.get(entityType) instanceof UomRenderer);
            if (replace) {
                EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.f_91063_.f_109055_, mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
                ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> builder = ImmutableMap.builder();

                // UOM is left out here because ImmutableMap.Builder.build throws on duplicate
                // keys, and the new UOM entry is added right after.
                for (EntityType<?> type : map.keySet())
                    if (type != TargetRegister.UOM.get())
                        builder.put(type, map.get(type));

                if (Config.Client.uom_chan_mode) builder.put(TargetRegister.UOM.get(), ClientProxy.getUomChanRenderer(context));
                else builder.put(TargetRegister.UOM.get(), ClientProxy.getUomRenderer(context));

                mc.m_91290_().f_114362_ = builder.build();
            }
        }
    }

    /**
     * Base attributes. The f_22276_ value of 300 feeds the difficulty formula in m_21233_, the
     * f_22281_ value of 38 feeds getAttackDamage, and the void resistance of 1.9 becomes a damage
     * factor of 0.1 in m_6475_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.800000011920929).m_22268_(Attributes.f_22280_, 1.0).m_22268_(Attributes.f_22277_, 96.0).m_22268_(Attributes.f_22284_, 35.0).m_22268_(Attributes.f_22281_, 38.0).m_22268_(ModAttributes.getDsDamage(), 2.0).m_22268_(ModAttributes.getFeDamage(), 2.0).m_22268_(ModAttributes.getDsDamageResistance(), 1.3).m_22268_(ModAttributes.getVoidDamageResistance(), 1.9).m_22268_(ModAttributes.getMagicDamageResistance(), 1.3);
    }

    /**
     * Server-side spawn display: a sound, three lightning bolts placed up to one block from the
     * entity on x and z, two shells of text particles sent to every client, then wave, star and
     * radial-flash renderer packets.
     */
    public static void summonEffect(ServerLevel serverLevel, Entity entity) {
        RandomSource rand = serverLevel.f_46441_;
        entity.m_5496_(SoundEvents.f_12563_, 100.0F, 1.0F);

        for (int i = 0; i < 3; i++) {
            LightningBolt lightningBolt = new LightningBolt(EntityType.f_20465_, serverLevel);
            lightningBolt.m_146884_(entity.m_20182_().m_82520_(2.0 * rand.m_188500_() - 1.0, 0.0, 2.0 * rand.m_188500_() - 1.0));
            lightningBolt.m_20874_(true);
            serverLevel.m_7967_(lightningBolt);
        }

        // Sweeps a sphere, with alpha as the polar angle and beta as the azimuth, giving 15
        // azimuth steps per polar step. Each particle gets an outward velocity of length 0.1 and
        // starts 0.3 of that velocity away from the entity.
        for (float alpha = 0.0F; alpha < 3.141592F; alpha += 0.44879887F) {
            for (float beta = 0.0F; beta < 6.31459997177124; beta += 0.44879887F) {
                float mx = MathUtils.cos(beta) * MathUtils.sin(alpha) * 0.1F;
                float my = MathUtils.sin(beta) * MathUtils.sin(alpha) * 0.1F;
                float mz = MathUtils.cos(alpha) * 0.1F;
                PacketHandler.sendToAll(new RandomTextDancingRendererPacket(entity.m_20185_() + (double) mx * 0.3, entity.m_20186_() + (double) my * 0.3, entity.m_20189_() + (double) mz * 0.3, mx, my, mz, 130 + rand.m_188503_(80), FastColor.ARGB32.m_13660_(rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255))));
            }
        }

        // A second shell built the same way but starting at 0.2 of the velocity. Both shells draw
        // random lifetimes of 130 to 209 ticks and random ARGB components of 0 to 254.
        for (float alpha = 0.0F; alpha < 3.141592F; alpha += 0.44879887F) {
            for (float beta = 0.0F; beta < 6.31459997177124; beta += 0.44879887F) {
                float mx = MathUtils.cos(beta) * MathUtils.sin(alpha) * 0.1F;
                float my = MathUtils.sin(beta) * MathUtils.sin(alpha) * 0.1F;
                float mz = MathUtils.cos(alpha) * 0.1F;
                PacketHandler.sendToAll(new RandomTextDancingRendererPacket(entity.m_20185_() + (double) mx * 0.2, entity.m_20186_() + (double) my * 0.2, entity.m_20189_() + (double) mz * 0.2, mx, my, mz, 130 + rand.m_188503_(80), FastColor.ARGB32.m_13660_(rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255), rand.m_188503_(255))));
            }
        }

        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_()), new Vector3f(rand.m_188501_() * 360.0F)));
        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_()), new Vector3f(rand.m_188501_() * 360.0F), 1.5F));
        PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_()), new Vector3f(rand.m_188501_() * 360.0F, rand.m_188501_() * 360.0F, rand.m_188501_() * 360.0F)));
        PacketHandler.sendToAll(new StarOfDavidRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_())));
        PacketHandler.sendToAll(new StarOfDavidRendererPacket(new Vector3f((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_()), new Vector3f(Float.NaN), true, true, 2.0F, 1.5F));
        PacketHandler.sendToAll(new UomRadialFlashRenderPacket(entity.m_19879_()));
    }

    /**
     * Aims the beam at the target's current position.
     */
    public static void drawDreamShadowBeam(Entity target, Vec3 source, RandomSource randomSource) {
        drawDreamShadowBeam(target.m_20182_(), source, randomSource);
    }

    /**
     * Uses the defaults randValue 1, numPer 1 and life 200.
     */
    public static void drawDreamShadowBeam(Vec3 target, Vec3 source, RandomSource randomSource) {
        drawDreamShadowBeam(target, source, randomSource, 1.0, 1.0, 200);
    }

    /**
     * Only broadcasts a DreamShadowBeamPacket; dreamShadowBeam deals the damage separately.
     */
    public static void drawDreamShadowBeam(Vec3 target, Vec3 source, RandomSource randomSource, double randValue, double numPer, int life) {
        PacketHandler.sendToAll(new DreamShadowBeamPacket(target.m_252839_(), source.m_252839_(), randValue, numPer, life));
    }

    /**
     * Wraps the current entity data in UomEntityData, which copies every entry, and replaces the
     * active-effect map with an EmptyHashMap. It runs in the constructor and again after m_141965_
     * handles the spawn packet.
     */
    public synchronized void initEntityData() throws InstantiationException {
        this.f_19804_ = new UomWither.UomEntityData(this.f_19804_);
        this.f_20945_ = new EmptyHashMap<>();
    }

    public void initBossBar() {
        // Boss bar keyed by this entity's UUID and linked back to it through setBoss; m_5446_
        // supplies the title.
        this.bossEvent = new UUIDServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS, this.m_20148_()).setBoss(this);
        this.bossEvent.m_7003_(true).m_7006_(false).m_7005_(true);
    }

    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);

        try {
            this.initEntityData();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Registers every synced key with its default. BEST_TARGET and BEST_TARGET_TIMES start at -1,
     * meaning none; DEATH_POS starts at NaN, meaning not frozen; FINALLY_DEATH_TIME starts at the
     * full 1860-tick countdown.
     */
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ENABLE_FINAL_SKILL, false);
        this.f_19804_.m_135372_(FINALLY_DEATH_TIME, 1860);
        this.f_19804_.m_135372_(BEST_TARGET, -1);
        this.f_19804_.m_135372_(BEST_TARGET_TIMES, -1);
        this.f_19804_.m_135372_(TS_GOAL_TIME, TIME_STOP_COOLDOWN);
        this.f_19804_.m_135372_(LAST_HURT_DAMAGE, 0.0F);
        this.f_19804_.m_135372_(ALIVE_TICKS, 0);
        this.f_19804_.m_135372_(DATA_INTERESTED_ID, false);
        this.f_19804_.m_135372_(GOAL_TIME, -1);
        this.f_19804_.m_135372_(GOAL_ANIM_ID, -1);
        this.f_19804_.m_135372_(DEATH_POS, new Vector3f(Float.NaN));
        this.f_19804_.m_135372_(SECOND_PHASE, false);
    }

    /**
     * Writes the final-skill state, the countdown, the skill timers, the target bookkeeping, alive
     * ticks and the phase. DEATH_POS is split into three float keys, NaN components included.
     */
    public void m_7380_(@NotNull CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128379_("enableFinalSkill", this.finalSkillComing());
        compoundTag.m_128405_("finallyDeathTime", this.getFinallyDeathTime());
        compoundTag.m_128405_("multiStarAttackTime", this.multiStarAttackTime);
        compoundTag.m_128405_("eldBeamAttackTime", this.eldBeamAttackTime);
        compoundTag.m_128405_("bestTargetId", this.getBestTargetId());
        compoundTag.m_128405_("bestTargetId_times", this.f_19804_.m_135370_(BEST_TARGET_TIMES));
        compoundTag.m_128405_("timestopGoalTime", this.getTsGoalTime());
        compoundTag.m_128350_("lasHurtDamage", this.getLastHurtDamage());
        compoundTag.m_128405_("uomAliveTicks", this.getAliveTicks());
        compoundTag.m_128350_("UomDeathPosX", (this.f_19804_.m_135370_(DEATH_POS)).x);
        compoundTag.m_128350_("UomDeathPosY", (this.f_19804_.m_135370_(DEATH_POS)).y);
        compoundTag.m_128350_("UomDeathPosZ", (this.f_19804_.m_135370_(DEATH_POS)).z);
        compoundTag.m_128379_("SecondPhase", this.f_19804_.m_135370_(SECOND_PHASE));
        this.setSecondPhase(this.f_19804_.m_135370_(SECOND_PHASE));
    }

    /**
     * Keys guarded by m_128441_ keep their m_8097_ defaults when absent. Unguarded keys read as 0
     * or false, so a tag without uomAliveTicks runs the spawn delay again.
     */
    public void m_7378_(@NotNull CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        this.f_19804_.m_135381_(ENABLE_FINAL_SKILL, compoundTag.m_128471_("enableFinalSkill"));
        if (compoundTag.m_128441_("finallyDeathTime")) {
            this.setFinallyDeathTime(compoundTag.m_128451_("finallyDeathTime"));
        }

        this.multiStarAttackTime = compoundTag.m_128451_("multiStarAttackTime");
        this.eldBeamAttackTime = compoundTag.m_128451_("eldBeamAttackTime");
        if (compoundTag.m_128441_("timestopGoalTime")) {
            this.setTsGoalTime(compoundTag.m_128451_("timestopGoalTime"));
        }

        // DEATH_POS is restored only when all three components are present; otherwise it stays
        // NaN.
        if (compoundTag.m_128441_("UomDeathPosX") && compoundTag.m_128441_("UomDeathPosY") && compoundTag.m_128441_("UomDeathPosZ")) {
            this.f_19804_.m_135381_(DEATH_POS, new Vector3f(compoundTag.m_128457_("UomDeathPosX"), compoundTag.m_128457_("UomDeathPosY"), compoundTag.m_128457_("UomDeathPosZ")));
        }

        this.setLastHurtDamage(compoundTag.m_128457_("lasHurtDamage"));
        this.setAliveTicks(compoundTag.m_128451_("uomAliveTicks"));
        // Keeps the boss bar title in step with a custom name after loading.
        if (this.m_8077_()) {
            this.getBossEvent().m_6456_(this.m_5446_());
        }

        this.setSecondPhase(compoundTag.m_128471_("SecondPhase"));
    }

    public boolean isSecondPhase() {
        return this.secondPhase;
    }

    /**
     * Writes the synced key and the local field together; isSecondPhase reads only the field.
     */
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
     * Called once per server tick from m_8119_.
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
     * Returns half the f_22281_ attribute, which is 19 with the default 38. When m_7090_ holds,
     * that is scaled by a random 0.5 to 1.5 and halved again, giving 4.75 to 14.25.
     */
    public double getAttackDamage() {
        if (this.m_7090_()) {
            return this.m_21133_(Attributes.f_22281_) / 2.0 * (0.5 + (double) this.f_19796_.m_188501_()) / 2.0;
        } else {
            return this.m_21133_(Attributes.f_22281_) / 2.0;
        }
    }

    @Nullable
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor level, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Resets the experience reward and the boss bar. On the client it also detaches any
        // earlier final-skill renderer and enables a new one bound to this UUID.
        this.f_21364_ = 2500;
        this.initBossBar();
        if (FMLEnvironment.dist == Dist.CLIENT && this.m_9236_().f_46443_) {
            if (this.finalSkill != null) {
                this.finalSkill.disable();
                this.finalSkill.wither = null;
            }

            this.finalSkill = new FantasyZeroFlashRenderer(this.f_19820_);
            this.finalSkill.enable();
        }

        return super.m_6518_(level, difficulty, spawnType, spawnData, dataTag);
    }

    public ServerBossEvent getBossEvent() {
        return this.bossEvent;
    }

    protected void m_8099_() {
        super.m_8099_();
        // Puts the star-magic goal in a separate attackSelector at priority 1 and ChanBegGoal in
        // the regular selector at priority 4.
        this.attackSelector = new GoalSelector(this.m_9236_().m_46658_());
        this.starMagicAttackGoal = new StarMagicAttackGoal(this, 1.0, 40, 20.0F);
        this.attackSelector.m_25352_(1, this.starMagicAttackGoal);
        this.f_21345_.m_25352_(4, new UomWither.ChanBegGoal(this, 4.0F));
    }

    @NotNull
    public Component m_5446_() {
        // All three name getters return the same translation key, so the displayed name stays
        // fixed even with a custom name.
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    @NotNull
    public Component m_7755_() {
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    @Nullable
    public Component m_7770_() {
        return Component.m_237115_("entity.fantasy_ending.ultimate_order_manager");
    }

    /**
     * Refreshes the boss bar title, which always comes from m_5446_.
     */
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        this.getBossEvent().m_6456_(this.m_5446_());
    }

    /**
     * Powered state: always true inside TargetRegister.FADED_VOID_DIMENSION, and elsewhere once
     * health is at most half the maximum plus 50. With a maximum of 367.5 that means 233.75 or
     * less. It drives the second phase, the extra healing, the damage cut, the damage returned to
     * the source entity, the end of dodging and the extra sinking.
     */
    public boolean m_7090_() {
        return this.m_9236_().m_46472_() == TargetRegister.FADED_VOID_DIMENSION || this.m_21223_() <= this.m_21233_() / 2.0F + 50.0F;
    }

    /**
     * Looks up BEST_TARGET in the level; the result is null when no entity has that id, including
     * the -1 default.
     */
    @Nullable
    public Entity getBestTarget() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(BEST_TARGET));
    }

    /**
     * Prefers the best target whenever it resolves to a living entity, and otherwise falls back to
     * the vanilla target.
     */
    @Nullable
    public LivingEntity m_5448_() {
        Entity target = this.getBestTarget();
        if (target instanceof LivingEntity l) {
            if (target instanceof Player player && !player.m_7500_()) {
                return player;
            }

            return l;
        } else {
            return super.m_5448_();
        }
    }

    /**
     * Ignores any target whose UUID equals this entity's own; null still clears the target.
     */
    public void m_6710_(@Nullable LivingEntity target) {
        if (target == null || !target.m_20148_().equals(this.f_19820_)) {
            super.m_6710_(target);
        }

    }

    /**
     * Block at the centre of the bounding box, with coordinates truncated; m_8024_ checks it to
     * get out of solid blocks.
     */
    private BlockPos getCenterBlock() {
        Vec3 vec3 = this.m_20191_().m_82399_();
        return new BlockPos((int) vec3.f_82479_, (int) vec3.f_82480_, (int) vec3.f_82481_);
    }

    /**
     * Server AI step, skipped entirely during the spawn delay. It drops dead or creative targets,
     * heals, polls the skill goals, updates the boss bar, decays the health delta and dodges out
     * of solid blocks.
     */
    protected void m_8024_() {
        if (this.getAliveTicks() >= AFTER_SPAWNING) {
            super.m_8024_();
            if (this.getAliveTicks() == 1) {
                summonEffect((ServerLevel) this.m_9236_(), this);
            }

            if (this.getAliveTicks() == AFTER_SPAWNING) {
                PacketHandler.sendToAll(new ShockWaveRenderPacket(this.m_19879_()));
            }

            // A dead target or a creative player is cleared from both the vanilla target and
            // BEST_TARGET, so neither lookup picks it up again.
            if (this.m_5448_() != null && this.m_5448_().m_21224_()) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }

            if (this.m_5448_() instanceof Player player && player.m_7500_()) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }

            // Heals 0.08 per tick, which is 1.6 per second at 20 ticks, or 0.23 per tick when
            // powered. The rise reaches UomEntityData as a negative drop and is not capped.
            this.m_5634_(0.08F);
            if (this.m_7090_()) {
                this.m_5634_(0.15F);
            }

            // Each skill goal is polled with its start check and ticked directly every server
            // step. The time-stop goal's attackTime is then copied into TS_GOAL_TIME.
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

            // Bar progress is health over maximum; during the final skill health reads 0.3999.
            this.getBossEvent().m_142711_(this.m_21223_() / this.m_21233_());
            PacketHandler.s2c_randomRuneEffect(this);
            // Every 10 ticks the health delta decays towards zero
            if (this.f_19797_ % 10 == 0) {
                // Moves the delta one unit toward zero and snaps it to zero once it is inside (-1,
                // 1): -3.5 becomes -2.5, -1.5, -0.5 and then 0 over 40 ticks. A NaN delta fails
                // every comparison and is left as it is.
                float delta = EntityASMUtil.getHealthDelta(this);
                if (delta <= -1.0F) {
                    EntityASMUtil.addDelta(this, 1.0F);
                } else if (delta >= 1.0F) {
                    EntityASMUtil.addDelta(this, -1.0F);
                } else if (delta < 1.0F) {
                    EntityASMUtil.setHealthDelta(this, 0.0F);
                }
            }

            // Every 10 ticks, if the centre block is not air, dodge teleports the entity away.
            if ((!this.m_9236_().m_8055_(this.getCenterBlock()).m_60795_()) && this.f_19797_ % 10 == 0) {
                this.dodge();
            }

        }
    }

    /**
     * Both effect-adding hooks are empty, so effects sent through them are dropped.
     */
    public void m_142540_(@NotNull MobEffectInstance effect, @Nullable Entity source) {
    }

    public void m_141973_(@NotNull MobEffectInstance effect, boolean ambient, @Nullable Entity source) {
    }

    /**
     * Always reports no active effects.
     */
    @NotNull
    public Collection<MobEffectInstance> m_21220_() {
        return Collections.emptyList();
    }

    /**
     * Clears anything that got into the map before returning it, so callers always get an empty
     * map.
     */
    @NotNull
    public Map<MobEffect, MobEffectInstance> m_21221_() {
        if (!this.f_20945_.isEmpty()) {
            this.f_20945_.clear();
        }

        return this.f_20945_;
    }

    /**
     * Refreshes the boss bar every tick. After the spawn delay it re-targets BEST_TARGET every 20
     * ticks; drops the target when this entity is dead, the difficulty is peaceful or the target
     * is a creative player; runs vanilla aiStep; and finally adds downward velocity.
     */
    public void m_8107_() {
        this.updateWither(this);
        if (this.getAliveTicks() >= AFTER_SPAWNING) {
            if (this.f_19797_ % 20 == 0) {
                Entity target = this.getBestTarget();
                if (target instanceof LivingEntity l) {
                    if (target instanceof Player player && !player.m_7500_()) {
                        this.m_6710_(l);
                    } else {
                        this.m_6710_(l);
                    }
                }
            }

            if (this.m_5448_() != null && (this.m_21224_() || this.m_9236_().m_46791_() == Difficulty.PEACEFUL)) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }

            if (this.m_5448_() instanceof Player player && player.m_7500_()) {
                this.m_6710_(null);
                this.setBestTargetId(-1);
            }

            super.m_8107_();
            // Adds 0.3 of downward velocity when SafeClass.isApollyon accepts the target, and 0.1
            // more while powered. Both are added after the vanilla step, so they carry into the
            // next movement.
            if (SafeClass.isApollyon(this.m_5448_())) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.3, 0.0));
            }

            if (this.m_7090_()) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.1, 0.0));
            }
        }

    }

    public int getBestTargetId() {
        return this.f_19804_.m_135370_(BEST_TARGET);
    }

    public void setBestTargetId(int id) {
        this.f_19804_.m_135381_(BEST_TARGET, id);
    }

    /**
     * Outer hurt entry. It refuses all damage during the final skill, inside the immunity window
     * and for three damage types; otherwise it may dodge and halve the hit before the vanilla hurt
     * path runs.
     */
    public boolean m_6469_(@NotNull DamageSource damageSource, float damage) {
        if (this.finalSkillComing()) {
            return false;
        } else if (this.customInvulnerableTime > 0) {
            return false;
        } else if (damageSource.m_276093_(DamageTypes.f_268468_)) {
            return false;
        } else if (damageSource.m_276093_(DamageTypes.f_268450_)) {
            return false;
        } else if (damageSource.m_276093_(DamageTypes.f_268671_)) {
            return false;
        } else {
            // The dodge roll runs only on the server and only while not powered. It needs a source
            // entity, damage above 5, neither FE_SOURCE nor DS_SOURCE, and a roll of 0.35 or less,
            // which happens about 35% of the time. A 20-point hit that dodges carries on as 10.
            if (!m_7090_() && (damageSource.m_7639_() != null && Math.random() <= 0.35F && (damage > 5.0F && !damageSource.m_276093_(ModDamageSources.FE_SOURCE)) && !damageSource.m_276093_(ModDamageSources.DS_SOURCE)) && !this.m_9236_().f_46443_) {
                this.dodge();
                PacketHandler.sendToAll(new UomDodgeParticlePacket(this.m_19879_(), damageSource.m_7639_().m_146909_(), damageSource.m_7639_().m_146908_()));
                this.m_5496_(SoundEvents.f_11852_, 16.0F, 1.0F);
                this.m_216990_(SoundEvents.f_12346_);
                damage *= 0.5F;
            }

            // For the f_268724_ type below y -64, the entity is moved to 12 blocks above the
            // world-surface height of its column before the damage goes on.
            if (damageSource.m_276093_(DamageTypes.f_268724_) && this.m_20182_().f_82480_ < -64.0) {
                this.m_20219_(this.m_20182_().m_82520_(0.0, -this.m_20186_() + this.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, this.m_20183_().m_123341_(), this.m_20183_().m_123343_()) + 12.0, 0.0));
            }

            return super.m_6469_(damageSource, damage);
        }
    }

    public float getLastHurtDamage() {
        return this.f_19804_.m_135370_(LAST_HURT_DAMAGE);
    }

    public void setLastHurtDamage(float damage) {
        this.f_19804_.m_135381_(LAST_HURT_DAMAGE, damage);
    }

    public int getGoalAnimID() {
        return this.f_19804_.m_135370_(GOAL_ANIM_ID);
    }

    public void setGoalAnimID(int anim) {
        this.f_19804_.m_135381_(GOAL_ANIM_ID, anim);
    }

    public int getGoalAnimTime() {
        return this.f_19804_.m_135370_(GOAL_TIME);
    }

    public void setGoalAnimTime(int time) {
        this.f_19804_.m_135381_(GOAL_TIME, time);
    }

    /**
     * Draws the beam on every client and clears the victim's hurt invulnerability so the hit
     * lands. It then deals 10 to 15 DS damage and, if that succeeds, adds two effects lasting 40
     * and 100 ticks.
     */
    public void dreamShadowBeam(Entity target) {
        drawDreamShadowBeam(target, this.m_146892_(), this.f_19796_);
        if (target instanceof LivingEntity living) {
            if (living.f_19802_ > 0) {
                living.f_19802_ = 0;
            }

            boolean hurt = living.m_6469_(ModDamageSources.causeDeathDsDamage(this), 10.0F + this.f_19796_.m_188501_() * 5.0F);
            if (hurt) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 4));
                living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 3));
            }
        }

    }

    /**
     * Teleports to a random point around the eye position and leaves two particle trails; it does
     * nothing during the final skill.
     */
    public void dodge() {
        if (!this.finalSkillComing()) {
            // Horizontal offsets start in (-25, 25), and any magnitude under 5 is pushed out by 5
            // while keeping its sign, so 2.0 becomes 7.0 and -3.0 becomes -8.0; exactly 0 stays 0.
            // The vertical offset is 0 to 10.
            double deltaX = (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 25.0F;
            double deltaZ = (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 25.0F;
            if (deltaX < 0.0 && -deltaX < 5.0) {
                deltaX -= 5.0;
            }

            if (deltaX > 0.0 && deltaX < 5.0) {
                deltaX += 5.0;
            }

            if (deltaZ < 0.0 && -deltaZ < 5.0) {
                deltaZ -= 5.0;
            }

            if (deltaZ > 0.0 && deltaZ < 5.0) {
                deltaZ += 5.0;
            }

            Vec3 add = new Vec3(deltaX, this.f_19796_.m_188501_() * 10.0F, deltaZ);
            Vec3 targetPos = this.m_146892_().m_82549_(add);
            double distance = add.m_82553_();

            // Each of the two trails places one particle per whole block along the jump. A
            // 12-block jump sends 12 particles per trail, with lifetimes of 200 plus 10 per block
            // travelled, so 200 to 310.
            particleTrails:
            for (int i = 0; i < 2; ++i) {
                double travelled = 0.0;

                while (true) {
                    if (travelled >= distance) {
                        continue particleTrails;
                    }

                    double partial = travelled / distance;
                    Vec3 pos = this.m_146892_().m_82520_(add.f_82479_ * partial, add.f_82480_ * partial, add.f_82481_ * partial);
                    PacketHandler.sendToAll(new AwayParticleRendererPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, this.f_19796_.m_216328_(0.0, 0.05000000074505806), this.f_19796_.m_216328_(0.0, 0.05000000074505806), this.f_19796_.m_216328_(0.0, 0.05000000074505806), (int) (200.0 + (travelled * 10.0))));
                    ++travelled;
                }
            }

            // The move comes last, so both trails start at the old eye position.
            this.m_20219_(targetPos);
        }

    }

    /**
     * Voice pitch between 1.0 and 1.4, centred on 1.2.
     */
    public float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.2F;
    }

    /**
     * Inner damage path holding the multiplier chain; nothing happens on the client, during the
     * final skill, inside the immunity window or for the three refused types. Example for a
     * 20-point f_268724_ hit: the void rule gives min(3.999, 20 × (2 - 1.9)) = 2.0, the quarter
     * rule gives 0.5, and when powered the 0.6 cut leaves 0.3 for actuallyHurt0.
     */
    public void m_6475_(@NotNull DamageSource damageSource, float damage) {
        if (this.customInvulnerableTime <= 0) {
            // Taken before any damage, so the phase check at the end fires only when this hit
            // crossed the powered threshold.
            boolean isPowered = this.m_7090_();
            if (this.finalSkillComing() || this.m_9236_().f_46443_) {
                return;
            }

            if (damageSource.m_276093_(DamageTypes.f_268468_)) {
                return;
            }

            if (damageSource.m_276093_(DamageTypes.f_268450_)) {
                return;
            }

            if (damageSource.m_276093_(DamageTypes.f_268671_)) {
                return;
            }

            // Sources that pass m_269014_, other than this mod's DS and FE sources, deal 2.5 times
            // the damage.
            if (damageSource.m_269014_() && !damageSource.m_276093_(ModDamageSources.DS_SOURCE) && !damageSource.m_276093_(ModDamageSources.FE_SOURCE)) {
                damage *= 2.5F;
            }

            if (damageSource.m_276093_(DamageTypes.f_268724_)) {
                damage = Math.min(3.999F, damage * (float) (2.0 - this.m_21133_(ModAttributes.getVoidDamageResistance())));
            }


            boolean weakness = false;

            // Applies another 2.5 times for f_268739_ when the source entity is not a player;
            // together with the rule above this gives 6.25 times.
            if (damageSource.m_276093_(DamageTypes.f_268739_) && !(damageSource.m_7639_() instanceof Player)) {
                damage *= 2.5F;
            }

            // The attacker dealing the largest single hit becomes the preferred target
            if (damageSource.m_7639_() != null && !this.m_9236_().f_46443_) {
                // Switches BEST_TARGET to a different source entity when its hit, truncated to
                // int, is at least the recorded value. With A recorded at 12, a 10-point hit from
                // B changes nothing, while a 15-point hit switches to B and records 15. Hits from
                // the current best target never update the record.
                int id = this.getBestTargetId();
                int times = this.f_19804_.m_135370_(BEST_TARGET_TIMES);
                if (damageSource.m_7639_() != null && damageSource.m_7639_() != null) {
                    Entity entity = damageSource.m_7639_();
                    if (id != entity.m_19879_() && times <= (int) damage) {
                        this.setBestTargetId(entity.m_19879_());
                        this.f_19804_.m_135381_(BEST_TARGET_TIMES, (int) damage);
                    }
                }
            }

            if (damageSource.m_276093_(DamageTypes.f_268433_) || damageSource.m_276093_(DamageTypes.f_286979_) || damageSource.m_276093_(DamageTypes.f_268724_)) {
                damage *= 0.25F;
            }

            // While powered, the hit is cut to 60% and 30% of the reduced amount goes back to the
            // source entity. Players take it through EntityActuallyHurt and also get a one-tick
            // effect at amplifier 2; other living entities take it through their own hurt call.
            if (this.m_7090_()) {
                damage *= 0.6F;
                if (damageSource.m_7639_() instanceof Player l) {
                    l.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, 2));
                }

                if (damageSource.m_7639_() instanceof Player player) {
                    (new EntityActuallyHurt(player)).actuallyHurt(player.m_269291_().m_269425_(), damage * 0.3F);
                } else if (damageSource.m_7639_() instanceof LivingEntity living) {
                    living.m_6469_(living.m_269291_().m_269264_(), damage * 0.3F);
                }
            }

            // Applies the damage, then opens the five-tick window in which both hurt paths refuse
            // further hits.
            this.actuallyHurt0(damageSource, damage);
            this.customInvulnerableTime = 5;
            // The second phase starts when this hit moved the entity from unpowered to powered,
            // and clients receive a UomPhaseChangePacket.
            if (!this.isSecondPhase() && !isPowered && this.m_7090_()) {
                this.setSecondPhase(true);
                PacketHandler.sendToAll(new UomPhaseChangePacket(this.m_19879_()));
            }

        }
    }

    /**
     * Mirrors the vanilla hurt pipeline: the Forge hurt event, armour, magic reduction,
     * absorption, statistics, the Forge damage event, the combat tracker and finally health. A
     * result of zero or less from onLivingHurt stops everything.
     */
    protected void actuallyHurt0(DamageSource damageSource, float damage) {
        if (!this.m_6673_(damageSource)) {
            damage = ForgeHooks.onLivingHurt(this, damageSource, damage);
            if (damage <= 0.0F) {
                return;
            }

            damage = this.m_21161_(damageSource, damage);
            damage = this.m_6515_(damageSource, damage);
            // Absorption soaks up the hit first: 10 damage against 4 absorption leaves 6 remaining
            // and takes absorption down to 0.
            float remaining = Math.max(damage - this.m_6103_(), 0.0F);
            this.m_7911_(this.m_6103_() - (damage - remaining));
            float absorbed = damage - remaining;
            if (absorbed > 0.0F && absorbed < 3.4028235E37F) {
                Entity entity = damageSource.m_7639_();
                if (entity instanceof ServerPlayer serverplayer) {
                    serverplayer.m_36222_(Stats.f_12929_, Math.round(absorbed * 10.0F));
                }
            }

            remaining = ForgeHooks.onLivingDamage(this, damageSource, remaining);
            if (remaining != 0.0F) {
                this.m_21231_().m_289194_(damageSource, remaining);
                // Health is set through m_21153_, so this drop still goes through UomEntityData's
                // scaling and cap.
                this.m_21153_(this.m_21223_() - remaining);
                this.m_7911_(this.m_6103_() - remaining);
                this.m_146850_(GameEvent.f_223706_);
            }
        }
    }

    /**
     * Spawns a wither skull at the given head's position, aimed at (x, y, z); dangerous marks it
     * through m_37629_.
     */
    private void _performRangedAttack(int head, double x, double y, double z, boolean dangerous) {
        if (!this.m_20067_()) {
            this.m_9236_().m_5898_(null, 1024, this.m_20183_(), 0);
        }

        double headX = this.getHeadX(head);
        double headY = this.getHeadY(head);
        double headZ = this.getHeadZ(head);
        double dx = x - headX;
        double dy = y - headY;
        double dz = z - headZ;
        WitherSkull witherSkull = new WitherSkull(this.m_9236_(), this, dx, dy, dz);
        witherSkull.m_5602_(this);
        if (dangerous) {
            witherSkull.m_37629_(true);
        }

        witherSkull.m_20343_(headX, headY, headZ);
        this.m_9236_().m_7967_(witherSkull);
    }

    /**
     * Fires six skulls from head 0 per call. Each is aimed at a point jittered by up to 1 block in
     * x and 0.5 in y and z, with y raised by half the target's eye height, and each has a 0.1%
     * chance of being dangerous.
     */
    public void m_6504_(@NotNull LivingEntity target, float power) {
        for (int i = 0; i < 6; ++i) {
            this._performRangedAttack(0, target.m_20185_() + this.f_19796_.m_188500_(), target.m_20186_() + this.f_19796_.m_188500_() * 0.5 + (double) target.m_20192_() * 0.5, target.m_20189_() + this.f_19796_.m_188500_() * 0.5, this.f_19796_.m_188501_() < 0.001F);
        }

    }

    /**
     * Raw f_22276_ attribute, 300 by default, which m_21233_ scales.
     */
    public float getAttributeMaxHealth() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    /**
     * Effective maximum health. It is 4936 in TargetRegister.FADED_VOID_DIMENSION, or when
     * Config.Common.sd_uom is set and CommonProxy.yearDay() matches the fixed value. Otherwise it
     * is 300 + id² × attribute / 39.99, clamped to [300, 4936], where id comes from m_19028_. With
     * the default attribute, ids 0 to 3 give 300, about 307.5, 330.0 and 367.5.
     */
    public float m_21233_() {
        if (this.m_9236_().m_46472_() == TargetRegister.FADED_VOID_DIMENSION) {
            return 4936.0F;
        } else {
            if(Config.Common.sd_uom && CommonProxy.yearDay() == 1215) return 4936.0F;
            int difficultyId = this.m_9236_().m_46791_().m_19028_();
            return Math.min(Math.max(300.0F + (float) (difficultyId * difficultyId) * (this.getAttributeMaxHealth() / 39.99F), 300.0F), 4936.0F);
        }
    }

    /**
     * Renders from any camera position; m_6783_ sets the distance limit.
     */
    public boolean m_6000_(double x, double y, double z) {
        return true;
    }

    /**
     * Tick order: server bookkeeping, the phase check, the easing and the immunity countdown, boss
     * bar visibility, the vanilla tick (only after the spawn delay), death-position and eye
     * updates, and on the client a report on the final-skill renderer.
     */
    public void m_8119_() {
        // The phase is read before anything in this tick can change health.
        boolean secondPhase = this.isSecondPhase();
        if (!this.m_9236_().f_46443_) {
            this.aliveTicks();
            this.updateGoalAnim();
        }

        if (!secondPhase && this.m_7090_()) {
            this.setSecondPhase(true);
            if (!this.m_9236_().f_46443_) {
                PacketHandler.sendToAll(new UomPhaseChangePacket(this.m_19879_()));
            }
        }

        if (this.m_6084_()) {
            this.interestedAngleO = this.interestedAngle;
            if (this.isInterested()) {
                // Closes 40% of the remaining gap each tick, so from 0 while interested it goes
                // 0.4, 0.64, 0.784.
                this.interestedAngle += (1.0F - this.interestedAngle) * 0.4F;
            } else {
                this.interestedAngle += (0.0F - this.interestedAngle) * 0.4F;
            }

            if (!this.m_9236_().f_46443_) {
                --this.customInvulnerableTime;
            }
        }

        // The bar stays visible while the entity is in the world and its death timer is below 19.
        this.getBossEvent().m_8321_(this.isAddedToWorld() && this.f_20919_ < 19);
        if (this.getAliveTicks() >= AFTER_SPAWNING) {
            super.m_8119_();
        }

        this.deathX = ((Vector3f) this.f_19804_.m_135370_(DEATH_POS)).x;
        this.deathY = ((Vector3f) this.f_19804_.m_135370_(DEATH_POS)).y;
        this.deathZ = ((Vector3f) this.f_19804_.m_135370_(DEATH_POS)).z;
        Entity lookAt = this.m_9236_().m_6815_(this.getLookAt());
        // With no live look target the eyes recentre, x by 0.05 and y by 0.09 per tick, stopping
        // at zero without overshooting.
        if (lookAt == null || lookAt.m_213877_() || !lookAt.m_6084_()) {
            if (this.eyeXY.x > 0.0F) {
                this.eyeXY.x -= 0.05F;
                if (this.eyeXY.x < 0.0F) {
                    this.eyeXY.x = 0.0F;
                }
            } else if (this.eyeXY.x < 0.0F) {
                this.eyeXY.x += 0.05F;
                if (this.eyeXY.x > 0.0F) {
                    this.eyeXY.x = 0.0F;
                }
            }

            if (this.eyeXY.y > 0.0F) {
                this.eyeXY.y -= 0.09F;
                if (this.eyeXY.y < 0.0F) {
                    this.eyeXY.y = 0.0F;
                }
            } else if (this.eyeXY.y < 0.0F) {
                this.eyeXY.y += 0.09F;
                if (this.eyeXY.y > 0.0F) {
                    this.eyeXY.y = 0.0F;
                }
            }
        }

        // The client records whether finalSkill is among the custom particles and tells the
        // server, holding the same lock the dispatcher list uses. baseTick on the server re-sends
        // the add packet while its own copy of the flag reads false.
        if (this.m_9236_().f_46443_) {
            synchronized (CustomInLevelRendererDispatcher.customParticles) {
                this.getPersistentData().m_128379_("fantasyFlashRendererExist", this.finalSkill != null && CustomInLevelRendererDispatcher.customParticles.contains(this.finalSkill));
                PacketHandler.INSTANCE.sendToServer(new CCheckUomRendererExistPacket.FantasyZeroFlash(this.m_19879_(), this.finalSkill != null && CustomInLevelRendererDispatcher.customParticles.contains(this.finalSkill)));
            }
        }

    }

    /**
     * Acts only when the argument has this entity's UUID; it refreshes bar progress and, when a
     * custom name is set, the bar title.
     */
    public void updateWither(UomWither wither) {
        if (wither.m_20148_().equals(this.m_20148_())) {
            wither.getBossEvent().m_142711_(wither.m_21223_() / wither.m_21233_());
            if (wither.m_8077_()) {
                wither.getBossEvent().m_6456_(wither.m_5446_());
            }
        }

    }

    /**
     * On the server it picks head 0 or 1 at random and fires a star; on the client it returns
     * null.
     */
    @Override
    public StarEntity starMagicAttack(LivingEntity target, float speed, float damageMultiplier) {
        if (!m_9236_().f_46443_) {
            int i = f_19796_.m_216339_(0, 2);
            return this.starAttack(i, target, damageMultiplier);
        }
        return null;
    }

    private StarEntity starAttack(int id, LivingEntity target, float damageMultiplier) {
        return this.starAttack(id, target.m_20185_(), target.m_20186_() + (double) target.m_20192_() * 0.5, target.m_20189_(), id == 0 && this.f_19796_.m_188501_() < 0.001F, damageMultiplier);
    }

    /**
     * Star velocity is 0.175 times the offset from the head to the aim point, so a point 20 blocks
     * away gives a velocity of length 3.5. 70% of stars are SeekStarEntity, and stars from a head
     * other than 0 get a random opaque colour. Any throwable is printed and null is returned.
     */
    private StarEntity starAttack(int id, double x, double y, double z, boolean dangerous, float damageMultiplier) {
        StarEntity theStar = null;

        try {
            if (!this.m_20067_()) {
                this.m_9236_().m_5898_(null, 1024, this.m_20183_(), 0);
            }

            double centerX = this.getHeadX(id);
            double centerY = this.getHeadY(id);
            double centerZ = this.getHeadZ(id);
            double dx = x - centerX;
            double dy = y - centerY;
            double dz = z - centerZ;
            dx *= 0.175;
            dy *= 0.175;
            dz *= 0.175;
            if (this.f_19796_.m_188501_() < 0.7F) {
                theStar = new StarEntity.SeekStarEntity(this.m_9236_(), this, dx, dy, dz);
            } else {
                theStar = new StarEntity(this.m_9236_(), this, dx, dy, dz);
            }

            theStar.m_5602_(this);
            theStar.setDamageMultiplier(damageMultiplier);
            theStar.m_20343_(centerX, centerY, centerZ);
            if (id != 0) {
                theStar.setColor(new Vector4f(this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), 1.0F));
                theStar.setAlpha(1.0F);
            }

            this.m_9236_().m_7967_(theStar);
            return theStar;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    /**
     * Also the condition under which getHealth returns 0.3999 and both hurt paths refuse damage.
     */
    public boolean finalSkillComing() {
        return this.f_19804_.m_135370_(ENABLE_FINAL_SKILL);
    }

    public void setEnableFinaSkill(boolean b) {
        this.f_19804_.m_135381_(ENABLE_FINAL_SKILL, b);
    }

    /**
     * Runs the final-skill timeline. Once health reads zero or less, the flag is set, the position
     * frozen and a 128-block cube built. FINALLY_DEATH_TIME then falls by one per server tick from
     * 1860. The area attack runs from 1460 down to 61, closing effects play from 60 down to 20,
     * and at 0 the entity is removed and kill advancements fire.
     */
    public void m_6075_() {
        if (this.m_9236_().f_46443_) {
            // The client counts phaseChangeTime down every time baseTick runs there.
            --this.phaseChangeTime;
        }

        if (this.getAliveTicks() >= AFTER_SPAWNING) {
            super.m_6075_();
            if (this.multiStarAttackTime > 0) {
                --this.multiStarAttackTime;
            }

            if (this.eldBeamAttackTime > 0) {
                --this.eldBeamAttackTime;
            }

            if (this.m_21223_() <= 0.0F && !this.finalSkillComing()) {
                this.setEnableFinaSkill(true);
                if (!this.m_9236_().f_46443_) {
                    this.f_19804_.m_135381_(DEATH_POS, this.m_20182_().m_252839_());
                }

                this.finalAttackAABB = new AABB(this.m_20182_().f_82479_ - 128.0, this.m_20182_().f_82480_ - 128.0, this.m_20182_().f_82481_ - 128.0, this.m_20182_().f_82479_ + 128.0, this.m_20182_().f_82480_ + 128.0, this.m_20182_().f_82481_ + 128.0);
            }

            if (this.finalSkillComing()) {
                if (!this.m_9236_().f_46443_) {
                    this.setFinallyDeathTime(this.getFinallyDeathTime() - 1);
                    // While the countdown is not negative and the server's flag reads false,
                    // clients are asked again to add the final-skill renderer.
                    if (this.getFinallyDeathTime() >= 0 && !this.fantasyFlashRendererExist()) {
                        PacketHandler.sendToAll(new FantasyZeroFlashRendererPacket.AddPacket(this.m_20148_()));
                    }

                    // Nearby projectiles are pulled towards the center
                    Vec3 center = this.m_20191_().m_82399_();
                    // Projectiles within 10 blocks of the bounding box are pulled toward its
                    // centre by falloff⁴ × 0.45 of their offset, where falloff = 1 - distance /
                    // 15.2. At 7.6 blocks the factor is 0.5⁴ × 0.45 ≈ 0.028.
                    float radius = 15.2F;
                    List<Entity> entities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(10.0));

                    for (Entity entity : entities) {
                        if (entity instanceof Projectile) {
                            float distance = (float) center.m_82554_(entity.m_20182_());
                            float falloff = 1.0F - distance / radius;
                            float scale = falloff * falloff * falloff * falloff * 0.45F;
                            Vec3 diff = center.m_82546_(entity.m_20182_()).m_82490_(scale);
                            entity.m_5997_(diff.f_82479_, diff.f_82480_, diff.f_82481_);
                        }
                    }
                }

                // The area attack starts 400 ticks after the final skill begins.
                if (this.getFinallyDeathTime() <= 1460 && !this.m_9236_().f_46443_) {
                    this.finalSkillAttack();
                }

                // Holds the entity at its previous-tick position and turns its AI off for the rest
                // of the skill.
                this.m_146884_(new Vec3(this.f_19790_, this.f_19791_, this.f_19792_));
                this.m_21557_(true);
            }

            // Between 60 and 20, a sound and a radial flash mark exactly 60, and a shock wave goes
            // out every second tick.
            if (this.getFinallyDeathTime() <= 60 && this.getFinallyDeathTime() > 19) {
                if (this.getFinallyDeathTime() == 60 && !this.m_9236_().f_46443_) {
                    this.m_5496_(ModSoundEvents.SOLTRON_COLLAPSING_FINISH.get(), 100.0F, 1.0F);
                    PacketHandler.sendToAll(new UomRadialFlashRenderPacket(this.m_19879_()));
                }

                if (this.f_19797_ % 2 == 0 && !this.m_9236_().f_46443_) {
                    PacketHandler.sendToAll(new ShockWaveRenderPacket(this.m_19879_()));
                }
            }

            // At the end of the countdown it clears the flag, sends entity event 60, removes the
            // entity with KILLED, fires kill advancements, plays the death sound at volume 400 and
            // finishes in trulyKill.
            if (!this.m_9236_().f_46443_ && this.getFinallyDeathTime() <= 0) {
                this.setEnableFinaSkill(false);
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                ServerPlayer p;
                // Advancement credit goes to the killing server player and, if that player is on a
                // team, to every teammate found online by name. With no player killer, every
                // player within 256 blocks gets it.
                if (this.m_21188_() != null && this.m_21188_() instanceof ServerPlayer player) {
                    if (player.m_5647_() != null) {
                        CriteriaTriggers.f_10568_.m_48104_(player, this, player.m_269291_().m_269075_(player));

                        for (String s : player.m_5647_().m_6809_()) {
                            p = serverLevel.m_7654_().m_6846_().m_11255_(s);
                            if (p != null) {
                                CriteriaTriggers.f_10568_.m_48104_(p, this, p.m_269291_().m_269075_(p));
                            }
                        }
                    } else {
                        CriteriaTriggers.f_10568_.m_48104_(player, this, player.m_269291_().m_269075_(player));
                    }
                } else {
                    for (ServerPlayer serverplayer1 : serverLevel.m_8795_(pre -> pre.m_20270_(this) < 256.0F)) {
                        CriteriaTriggers.f_10568_.m_48104_(serverplayer1, this, serverplayer1.m_269291_().m_269075_(serverplayer1));
                    }
                }

                this.m_5496_(this.m_5592_(), 400.0F, 1.0F);
                this.trulyKill();
            }

        }
    }

    @NotNull
    public SoundEvent m_5592_() {
        return SoundEvents.f_12556_;
    }

    /**
     * Spawns experience orbs for m_213860_ and drops a FantasyEndingSword with enchantments at
     * levels 8, 5 and 1 and a KillsCount tag between 1200 and 4199.
     */
    public void m_7472_(@NotNull DamageSource damageSource, int looting, boolean recentlyHit) {
        super.m_7472_(damageSource, looting, recentlyHit);
        ((AccessorLivingEntity) this).setSkipDropExperience(false);
        ExperienceOrb.m_147082_((ServerLevel) this.m_9236_(), this.m_20182_(), this.m_213860_());
        ItemEntity itementity = this.m_19998_(AutoRegisterManager.ITEM_ARH().get(FantasyEndingSword.class));
        if (itementity != null) {
            ItemStack stack = itementity.m_32055_();
            stack.m_41663_(Enchantments.f_44977_, 8);
            stack.m_41663_(Enchantments.f_44983_, 5);
            stack.m_41663_(Enchantments.f_44952_, 1);
            stack.m_41784_().m_128405_("KillsCount", 1200 + this.m_217043_().m_188503_(3000));
            itementity.m_32064_();
        }

    }

    public int getFinallyDeathTime() {
        return this.f_19804_.m_135370_(FINALLY_DEATH_TIME);
    }

    public void setFinallyDeathTime(int time) {
        this.f_19804_.m_135381_(FINALLY_DEATH_TIME, time);
    }

    /**
     * Area attack of the final skill, run once per server tick from baseTick. It acts only while
     * the countdown is at least 61 and the entity has ticked at least twice. It hits every living
     * entity within FZF_MAX_RADIUS × finalScale × 2, except creative and spectator players.
     */
    public synchronized void finalSkillAttack() {
        int currentTime = this.getFinallyDeathTime();
        if (currentTime >= 61 && this.f_19797_ >= 2) {
            if (this.finalAttackAABB.f_82288_ != this.m_20182_().f_82479_ + 128.0) {
                this.finalAttackAABB = new AABB(this.m_20182_().f_82479_ - 128.0, this.m_20182_().f_82480_ - 128.0, this.m_20182_().f_82481_ - 128.0, this.m_20182_().f_82479_ + 128.0, this.m_20182_().f_82480_ + 128.0, this.m_20182_().f_82481_ + 128.0);
            }

            // The attack radius fades in at the start and fades out at the end
            float hTime = Mth.m_14036_((float) (1460 - currentTime) / 1400.0F, 0.0F, 1.0F);
            float finalScale = hTime > 0.95F ? 1.0F - (hTime - 0.95F) / 0.050000012F : (hTime < 0.03F ? hTime / 0.03F : 1.0F);
            // Candidates come from finalAttackAABB grown by 256 on every side; anything farther
            // than the current reach is then dropped.
            List<Entity> inRadius = this.m_9236_().m_45933_(this, this.finalAttackAABB.m_82377_(256.0, 256.0, 256.0));
            inRadius.removeIf(entity -> entity.m_20270_(this) > FZF_MAX_RADIUS * finalScale * 2.0F);

            for (Entity value : inRadius) {
                if (!value.m_7306_(this)) {
                    if (value instanceof Player player && (player.m_7500_() || player.m_5833_())) {
                        continue;
                    }

                    if (value instanceof LivingEntity livingEntity) {
                        if (livingEntity.m_21223_() > 0.0F) {
                            // Each victim is blocked from healing for 20 ticks and has its health
                            // delta lowered by 3 plus 0.2% of its maximum health, which is 3.04
                            // for a 20-health mob. Players get that lowering twice, and a NaN
                            // health gets a NaN delta instead.
                            livingEntity.m_7292_(new MobEffectInstance((MobEffect) ModMobEffects.BAN_HEALING.get(), 20, 6));
                            float health = livingEntity.m_21223_();
                            boolean isSpecial = livingEntity instanceof Player || livingEntity instanceof UomWither;
                            EntityActuallyHurt actuallyHurt = new EntityActuallyHurt(livingEntity);
                            if (Float.isNaN(livingEntity.m_21223_())) {
                                EntityASMUtil.addDelta(livingEntity, Float.NaN);
                            } else {
                                EntityASMUtil.addDelta(livingEntity, -3.0F - livingEntity.m_21233_() * 0.002F);
                            }

                            if (livingEntity instanceof Player) {
                                EntityASMUtil.addDelta(livingEntity, -3.0F - livingEntity.m_21233_() * 0.002F);
                            }

                            DamageSource source = ModDamageSources.causeDeathFeDamage(this);

                            // Three hits per tick of 1 to 7 damage, passed through
                            // dreamShadowResistance, or 0.1 each for players and other UomWither;
                            // f_20916_ is set to 10 after each hit.
                            for (int i = 0; i < 3; ++i) {
                                float amount = isSpecial ? 0.1F : 4.0F + (float) (Math.random() * 6.0 - 3.0);
                                amount = ModAttributes.dreamShadowResistance(amount, livingEntity);
                                actuallyHurt.actuallyHurt(source, amount, true);
                                livingEntity.f_20916_ = 10;
                            }

                            // Large targets take extra flat hits: 39.99 when maximum health is
                            // between 5000 and 1000000 and more than 10 health remains, and 4936
                            // above 1000000 when more than 4936 remains.
                            if (livingEntity.m_21233_() > 5000.0F && livingEntity.m_21233_() < 1000000.0F && livingEntity.m_21223_() - 10.0F > 0.0F) {
                                actuallyHurt.actuallyHurt(source, 39.99F, true);
                            }

                            if (livingEntity.m_21233_() > 1000000.0F && livingEntity.m_21223_() - 4936.0F > 0.0F) {
                                actuallyHurt.actuallyHurt(source, 4936.0F, true);
                            }

                            if (health > livingEntity.m_21223_()) {
                                this.m_9236_().m_269196_(value, source);
                            }
                        } else if (livingEntity.m_21223_() <= 0.0F) {
                            // Living entities already at zero health or below get a delta of minus
                            // their maximum health and have health set to 0.
                            EntityASMUtil.setHealthDelta(livingEntity, -livingEntity.m_21233_());
                            livingEntity.m_21153_(0.0F);
                        }
                    }
                }
            }

        }
    }

    /**
     * Render-distance check: the average bounding-box edge (1 if NaN) times 512 and the view
     * scale. With an average edge of 3 and a scale of 1, the entity renders within 1536 blocks.
     */
    public boolean m_6783_(double distanceSq) {
        double d0 = this.m_20191_().m_82309_();
        if (Double.isNaN(d0)) {
            d0 = 1.0;
        }

        d0 *= 64.0 * Entity.m_20150_() * 8.0;
        return distanceSq < d0 * d0;
    }

    // Reaching zero health starts the final skill instead of dying
    public float m_21223_() {
        // Checks the stored health through EntityASMUtil.special_getHealth. At zero or below, the
        // first server call freezes DEATH_POS, and every such call sets the final-skill flag,
        // resets the death timer and clears the health delta. While the flag is set, 0.3999 is
        // returned instead of the stored value.
        if (EntityASMUtil.special_getHealth((Float) this.f_19804_.m_135370_(AccessorLivingEntity.getDATA_HEALTH_ID()), this) <= 0.0F) {
            if (!this.finalSkillComing() && !this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(DEATH_POS, this.m_20182_().m_252839_());
            }

            this.setEnableFinaSkill(true);
            this.f_20919_ = 0;
            EntityASMUtil.setHealthDelta(this, 0.0F);
        }

        return this.finalSkillComing() ? 0.3999F : (Float) this.f_19804_.m_135370_(AccessorLivingEntity.getDATA_HEALTH_ID());
    }

    /**
     * Calls getHealth first so that a stored value at zero or below switches to the final skill
     * before the write. The new value is capped at the maximum with no lower bound, and the write
     * goes through UomEntityData.
     */
    public void m_21153_(float health) {
        this.m_21223_();
        if (LivingEntityAccessor.HEALTH() != null) {
            this.f_19804_.m_135381_(LivingEntityAccessor.HEALTH(), Mth.m_14036_(health, Float.NEGATIVE_INFINITY, this.m_21233_()));
        }

    }

    /**
     * Removal, world removal and client removal go ahead only while m_21224_ holds; trulyKill
     * calls the superclass versions directly and so skips these checks.
     */
    public void m_142687_(Entity.@NotNull RemovalReason reason) {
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
     * The death timer advances only while m_21224_ holds; after 20 ticks, on the server, the
     * entity event is sent and the entity removed.
     */
    public void m_6153_() {
        if (this.m_21224_()) {
            this.updateWither(this);
            ++this.f_20919_;
            if (this.f_20919_ >= 20 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }

    }

    /**
     * During the final skill, with health reading 0.3999 and a frozen position set, every caller
     * sees the death position instead of the live one.
     */
    @NotNull
    public Vec3 m_20182_() {
        return this.finalSkillComing() && this.m_21223_() <= 0.3999 && !Double.isNaN(this.deathX) ? new Vec3(this.deathX, this.deathY, this.deathZ) : super.m_20182_();
    }

    /**
     * Dimension changes return the entity itself without moving it, and m_6072_ reports that it
     * cannot change dimensions.
     */
    @Nullable
    public Entity changeDimension(ServerLevel level, ITeleporter teleporter) {
        return this;
    }

    @Nullable
    public Entity m_5489_(ServerLevel level) {
        return this;
    }

    public boolean m_6072_() {
        return false;
    }

    // Cancels the call unless it comes from vanilla or this mod
    public final void mixinCancel(CallbackInfo callbackInfo) {
        // Reads the class of the fifth stack frame and cancels the callback unless that class is
        // under net.minecraft or com.pribenia.uom; which frame that is depends on the call chain
        // through the mixin.
        List<StackTraceElement> stackTraceElements = Arrays.asList((new Exception()).getStackTrace());
        String name = stackTraceElements.get(4).getClassName();
        if (!name.startsWith("net.minecraft") && !name.startsWith("com.pribenia.uom")) {
            callbackInfo.cancel();
        }

    }

    /**
     * Removal hook: when the entity is not dead, or the reason is CHANGED_DIMENSION, the call goes
     * through only if it comes from the allowed packages.
     */
    public final void setRemoved0(Entity.RemovalReason reason, CallbackInfo callbackInfo) {
        if (!this.m_21224_() || reason == Entity.RemovalReason.CHANGED_DIMENSION) {
            this.mixinCancel(callbackInfo);
        }

    }

    /**
     * Clears the isDead flag in the LivingEntityEC data on every call, so the result depends only
     * on the health check.
     */
    public boolean m_21224_() {
        ((LivingEntityEC) this).uom$livingECData().isDead = false;
        return this.m_21223_() <= 0.0F;
    }

    /**
     * On the client it drops the entity and detaches the final-skill renderer. On the server it
     * clears the flag, resets the countdown to 1860, then runs the superclass die, world removal
     * and KILLED removal, bypassing the guarded overrides.
     */
    public void trulyKill() {
        if (this.m_9236_().f_46443_) {
            super.m_142036_();
            if (this.finalSkill != null) {
                this.finalSkill.disable();
                this.finalSkill.wither = null;
            }
        } else {
            this.setEnableFinaSkill(false);
            this.setFinallyDeathTime(1860);
            super.m_6668_(this.m_269291_().m_287172_());
            super.onRemovedFromWorld();
            super.m_142687_(Entity.RemovalReason.KILLED);
        }

    }

    /**
     * Cap on a single health drop: 35 at full health, falling linearly to 14 at zero. At half
     * health it is 35 - 0.5 × 35 × 0.6 = 24.5.
     */
    public float getMaxDamagePertick() {
        return this.maxDamagePertick - (1.0F - this.m_21223_() / this.m_21233_()) * this.maxDamagePertick * 0.6F;
    }

    public void setMaxDamagePertick(float maxDamagePertick) {
        this.maxDamagePertick = maxDamagePertick;
    }

    /**
     * Interpolated interest angle times 0.15π, so the full tilt is about 0.47 radians.
     */
    public float getHeadRollAngle(float partialTick) {
        return Mth.m_14179_(partialTick, this.interestedAngleO, this.interestedAngle) * 0.15F * 3.1415927F;
    }

    public boolean isInterested() {
        return this.f_19804_.m_135370_(DATA_INTERESTED_ID);
    }

    public void setIsInterested(boolean interested) {
        this.f_19804_.m_135381_(DATA_INTERESTED_ID, interested);
    }

    /**
     * Positive health drops are cut to 40%; negative ones, which are healing, pass unchanged.
     */
    public float acceptDamage(float amount) {
        if (amount > 0.0F) {
            amount *= 0.4F;
        }

        return amount;
    }

    /**
     * Reads the fantasyFlashRendererExist flag from persistent data, which m_8119_ writes on the
     * client.
     */
    public boolean fantasyFlashRendererExist() {
        return this.getPersistentData().m_128471_("fantasyFlashRendererExist");
    }

    /**
     * Runs one step of the time-stop goal if its start check passes.
     */
    public void updateSkill(LivingEntity living, Level level) {
        if (this.timeStopSkillGoal.m_8036_()) {
            this.timeStopSkillGoal.m_8037_();
        }

    }

    /**
     * A single controller: it plays HENSHIN while phaseChangeTime is positive, and otherwise the
     * animation AnimGoalManager maps from GOAL_ANIM_ID and the phase.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController[]{new AnimationController(this, "base_controller", 0, state -> {
            UomWither wither = (UomWither) state.getAnimatable();
            if (phaseChangeTime <= 0)
                state.setAnimation(AnimGoalManager.getByID(wither.getGoalAnimID(), wither.isSecondPhase()));
            else
                state.setAnimation(AnimGoalManager.HENSHIN);
            return PlayState.CONTINUE;
        })});
    }

    /**
     * Starts the 20-tick phase-change animation on the side where it is called.
     */
    public void phaseSwapAnim() {
        this.phaseChangeTime = 20;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Look goal: while the nearest player within range qualifies, it turns the head toward that
     * player, raises DATA_INTERESTED_ID and sets the look-at id, for a randomized number of ticks.
     */
    public static class ChanBegGoal extends Goal {
        private final UomWither wither;
        private final Level level;
        private final float lookDistance;
        private final TargetingConditions begTargeting;
        @Nullable
        private Player player;
        private int lookTime;

        public ChanBegGoal(UomWither wither, float distance) {
            this.wither = wither;
            this.level = wither.m_9236_();
            this.lookDistance = distance;
            this.begTargeting = TargetingConditions.m_148353_().m_26883_(distance);
            this.m_7021_(EnumSet.of(Flag.LOOK));
        }

        /**
         * Finds the nearest player matching begTargeting; if there is none, the goal does not
         * start.
         */
        public boolean m_8036_() {
            this.player = this.level.m_45946_(this.begTargeting, this.wither);
            return this.player == null ? false : this.playerHoldingInteresting(this.player);
        }

        /**
         * Continues while the player is alive, within lookDistance (compared squared), lookTime
         * remains and the player still qualifies.
         */
        public boolean m_8045_() {
            if (!this.player.m_6084_()) {
                return false;
            } else if (this.wither.m_20280_(this.player) > (double) (this.lookDistance * this.lookDistance)) {
                return false;
            } else {
                return this.lookTime > 0 && this.playerHoldingInteresting(this.player);
            }
        }

        /**
         * lookTime is drawn from 40 to 79 and passed through m_183277_.
         */
        public void m_8056_() {
            this.wither.setIsInterested(true);
            this.lookTime = m_183277_(40 + this.wither.m_217043_().m_188503_(40));
        }

        /**
         * Clears the interest flag and sets the look-at id to -1, so m_8119_ finds no look target
         * and recentres the eyes.
         */
        public void m_8041_() {
            this.wither.setIsInterested(false);
            this.player = null;
            this.wither.setLookAt(-1);
        }

        public void m_8037_() {
            this.wither.m_21563_().m_24950_(this.player.m_20185_(), this.player.m_20188_(), this.player.m_20189_(), 10.0F, this.wither.m_8132_());
            this.wither.setLookAt(this.player.m_19879_());
            --this.lookTime;
        }

        /**
         * Qualifies only while lookTime is below 40 and m_7500_ holds for the player.
         */
        private boolean playerHoldingInteresting(Player player) {
            return this.lookTime < 40 && player.m_7500_();
        }
    }

    /**
     * Entity data holder that intercepts health writes; initEntityData installs it.
     */
    public static class UomEntityData extends SynchedEntityData {
        public UomEntityData(Entity entity) {
            super(entity);
        }

        // Copies all entries and instance fields of an existing data holder
        public UomEntityData(SynchedEntityData itf) {
            // Builds on the same entity, replaces the id table with the source's entries and
            // copies every non-static field of SynchedEntityData by reflection; a field that
            // cannot be copied is skipped without notice.
            super(((AccessorSynchedEntityData) itf).getEntity());
            AccessorSynchedEntityData accessor = (AccessorSynchedEntityData) this;
            AccessorSynchedEntityData source = (AccessorSynchedEntityData) itf;
            accessor.getItemsById().clear();
            accessor.getItemsById().putAll(source.getItemsById());

            for (Field field : SynchedEntityData.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);

                    try {
                        field.set(this, field.get(itf));
                    } catch (Throwable e) {
                    }
                }
            }

        }

        // Health loss is scaled and capped per update; a near-lethal hit triggers a time stop instead
        public <T> void m_276349_(@NotNull EntityDataAccessor<T> dataAccessor, @NotNull T value, boolean bool) {
            // Only health writes are intercepted; every other key goes straight to the superclass.
            if (dataAccessor == LivingEntityAccessor.HEALTH()) {
                UomWither wither = (UomWither) ((SyncEntityDataAccessor) this).caller();
                // getHealth runs first, so a stored value at zero or below has already switched to
                // the final skill before the drop is measured.
                wither.m_21223_();
                // The drop is old minus new: positive for damage, negative for healing.
                float amount = (Float) this.m_135370_(dataAccessor) - (Float) value;
                // During a hurt animation (f_20916_ above 0) the largest drop is kept; otherwise
                // the latest drop replaces it.
                if (wither.f_20916_ > 0 && wither.getLastHurtDamage() < amount) {
                    wither.setLastHurtDamage(amount);
                }

                if (wither.f_20916_ <= 0) {
                    wither.setLastHurtDamage(amount);
                }

                // Example at full health of 367.5: a write of 267.5 is a drop of 100, scaled to 40
                // and capped at 35, so 332.5 is stored. Healing stays negative and is never
                // capped.
                amount = Math.min(wither.getMaxDamagePertick(), wither.acceptDamage(amount));
                value = (T) Float.valueOf((Float) this.m_135370_(dataAccessor) - amount);
                // On the server, if the result would be 2 or less while attackTime is below 200, a
                // target exists and the final skill is off, health is held at 2, a time stop fires
                // at once and attackTime jumps to 480.
                if (!wither.m_9236_().f_46443_ && (Float) value <= 2.0F && wither.timeStopSkillGoal.attackTime < 200 && wither.m_5448_() != null && !wither.finalSkillComing()) {
                    value = (T) Float.valueOf(2.0F);
                    wither.timeStopSkillGoal.timeStop(wither);
                    wither.timeStopSkillGoal.attackTime = wither.TIME_STOP_COOLDOWN - 240;
                }
            }

            super.m_276349_(dataAccessor, value, bool);
        }
    }
}
