/*
 * Defines a homing-capable projectile built on WitherSkull, with two nested variants and a
 * block-breaking explosion used when it lands. On impact m_6532_ first applies direct-hit damage
 * through m_5790_, then damages living entities in a box around the hit point once, guarded by an
 * "exploded" flag in persistent data. It then plays playExplosionAnimation and, if
 * Config.Common.star_explosion is on, runs a NoDamageExplosion that only collects and breaks
 * blocks. Colour, power, damage multiplier and target id live in synced entity data, so client
 * rendering and the shared homing code in m_8119_ read the same values. SeekStarEntity switches
 * homing on through isSeek, and ShockwaveStarEntity replaces the explosion animation with extra
 * lightning or fireball attacks.
 */
package com.pribenia.uom.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.damagesource.ModDamageSources;
import com.pribenia.uom.entity.boss.uom.UomWither;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.register.ModMobEffects;
import com.pribenia.uom.register.TargetRegister;
import com.pribenia.uom.render.custom.normal.RuneRenderer;
import com.pribenia.uom.render.custom.spell.NormalStarCustomRenderer;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityActuallyHurt;
import com.pribenia.uom.util.entity.RotationUtil;
import com.mojang.datafixers.util.Pair;

import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.ball_lightning.BallLightning;
import io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.EntityBasedExplosionDamageCalculator;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Registered on the Forge event bus so that the static onjoin handler receives
 * EntityJoinLevelEvent for every entity, not only stars.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StarEntity extends WitherSkull {
    /**
     * Length of the oldX, oldY and oldZ trail arrays; getTrail accepts indices 0 to 31.
     */
    public static final int maxTrails = 32;
    /**
     * These synced accessors hold power, damage multiplier and RGBA colour as floats; m_8097_
     * gives each the default 1.
     */
    public static final EntityDataAccessor<Float> POWER_STAR = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> DAMAGE_MULTIPLIER = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> RED = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GREEN = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> BLUE = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> ALPHA = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Synced id of the homing target; -1 means no target, which hasTarget and setTarget(null) rely
     * on.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Homing tuning: the seek box reaches seekDistance along the motion, seekFactor scales the
     * pull toward the target, seekAngle is the default half-angle of the box, and seekThreshold is
     * the minimum cosine between motion and target direction (0.5 means within 60 degrees).
     */
    private static final double seekDistance = 5;
    private static final double seekFactor = 0.2;
    private static final double seekAngle = Math.PI / 6;
    private static final double seekThreshold = 0.5;
    /**
     * Client-side renderer for this star; onjoin creates it and registers it with the shared
     * textureParticles list, and the removal methods disable it.
     */
    public NormalStarCustomRenderer renderer;
    /**
     * Local copy of the last colour passed to setColor; unlike the RED to ALPHA values it is not
     * synced, so it can differ on the other side.
     */
    public Vector4f color = new Vector4f(1, 1, 1, 1);
    public float size = 1.0f;
    /**
     * Trail positions sized by maxTrails; m_141965_ fills every slot with the spawn position so
     * the trail does not start from 0,0,0.
     */
    public double[] oldX = new double[maxTrails];
    public double[] oldY = new double[maxTrails];
    public double[] oldZ = new double[maxTrails];
    /**
     * Cache filled by checkSaveTarget from the synced target id.
     */
    @Nullable
    protected Entity targetEntity;

    public StarEntity(EntityType<? extends StarEntity> entityType, Level pLevel) {
        super(entityType, pLevel);
    }

    /**
     * Uses the registered STAR_ENTITY type and forwards to the owner constructor, which starts the
     * star at the owner's position.
     */
    public StarEntity(Level pLevel, LivingEntity owner, double pAccelX, double pAccelY, double pAccelZ) {
        this(TargetRegister.STAR_ENTITY.get(), owner, pAccelX, pAccelY, pAccelZ, pLevel);
    }

    /**
     * Places the star, then scales the acceleration vector to length 0.2 and stores it in f_36813_
     * to f_36815_. For example (3, 0, 4) has length 5 and becomes (0.12, 0, 0.16). A zero vector
     * is skipped to avoid dividing by zero, so the acceleration fields keep their prior values.
     */
    public StarEntity(EntityType<? extends StarEntity> entityType, double pX, double pY, double pZ, double pAccelX, double pAccelY, double pAccelZ, Level pLevel) {
        this(entityType, pLevel);
        this.m_7678_(pX, pY, pZ, this.m_146908_(), this.m_146909_());
        this.m_20090_();
        double d0 = Math.sqrt(pAccelX * pAccelX + pAccelY * pAccelY + pAccelZ * pAccelZ);
        if (d0 != 0.0D) {
            this.f_36813_ = pAccelX / d0 * 0.2D;
            this.f_36814_ = pAccelY / d0 * 0.2D;
            this.f_36815_ = pAccelZ / d0 * 0.2D;
        }

    }

    /**
     * Starts at the owner's position with the given direction, gives the star a random colour with
     * each of R, G, B and A in [0, 1), records the owner with m_5602_ and copies the owner's
     * rotation.
     */
    public StarEntity(EntityType<? extends StarEntity> entityType, LivingEntity owner, double velX, double velY, double velZ, Level level) {
        this(entityType, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), velX, velY, velZ, level);
        this.setColor(new Vector4f(this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_()));
        this.m_5602_(owner);
        this.m_19915_(owner.m_146908_(), owner.m_146909_());
    }

    /**
     * When a star joins a level whose f_46443_ flag is set, its renderer is moved to a clean
     * state. An existing renderer is removed from the shared list first, a missing one is created,
     * and it is enabled only if the list no longer holds it, so a star that rejoins is not
     * registered twice.
     */
    @SubscribeEvent
    public static void onjoin(final EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof StarEntity starEntity && event.getLevel().f_46443_) {
            // The shared list is locked for every read and write, because other threads also use
            // it.
            if (starEntity.renderer != null) synchronized (CustomInLevelRendererDispatcher.textureParticles) {
                CustomInLevelRendererDispatcher.textureParticles.remove(starEntity.renderer);
            }
            if (starEntity.renderer == null)
                starEntity.renderer = new NormalStarCustomRenderer(starEntity);
            synchronized (CustomInLevelRendererDispatcher.textureParticles) {
                if (!CustomInLevelRendererDispatcher.textureParticles.contains(starEntity.renderer))
                    starEntity.renderer.enable();
            }
        }
    }

    @Override
    public boolean m_142389_() {
        return true;
    }

    public boolean canUpdate() {
        return true;
    }

    /**
     * Sends a StarExplodeRendererPacket to all players at the star's current position;
     * ShockwaveStarEntity overrides this to add its own attacks.
     */
    protected void playExplosionAnimation() {
        PacketHandler.sendToAll(new StarExplodeRendererPacket(new Vector3f(((float) this.m_20182_().f_82479_), (float) this.m_20182_().f_82480_, (float) this.m_20182_().f_82481_)));
    }

    /**
     * Applies the direct-hit effects to the entity in the hit result. The base damage is getPower
     * times getDamageMultiplier. Nothing happens when the level's f_46443_ flag is set or when
     * there is no owner. Targets that are not LivingEntity and not ItemEntity take a flat 20 from
     * the source returned by m_269264_, and item entities are left alone.
     */
    protected void m_5790_(EntityHitResult hitResult) {
        float delta = this.getPower();
        boolean ownerIsUomWither = m_19749_() instanceof UomWither;
        // When the owner is a UomWither, delta becomes that wither's attack damage; otherwise it
        // is the synced power.
        if (ownerIsUomWither) delta = (float) ((UomWither) m_19749_()).getAttackDamage();
        if (!m_9236_().f_46443_) {
            Entity target = hitResult.m_82443_();
            Entity owner = this.m_19749_();
            if (owner == null) return;
            if (target instanceof LivingEntity victim) {
                // With a UomWither owner the victim takes half the wither's attack damage times
                // the multiplier through actuallyHurt0. This branch adds no status effects and
                // does not call m_19970_.
                if (owner instanceof UomWither uomWither) {
                    new EntityActuallyHurt(victim).actuallyHurt0(ModDamageSources.causeDeathFeDamage(uomWither, victim), (float) uomWither.getAttackDamage() / 2.0f * this.getDamageMultiplier(), true);
                } else {
                    boolean canHurt;
                    if (owner instanceof LivingEntity livingEntity) {
                        // f_19802_ is zeroed just before m_6469_, so the star's hit is not turned
                        // away by a value left over from an earlier hit.
                        victim.f_19802_ = 0;
                        // For stars tagged OriginMagicPower, victims that pass
                        // isSecondPhaseApostleOrNot also get addDelta of -0.15 times the damage.
                        // For example, power 20 and multiplier 1.5 give 30 damage and a delta of
                        // -4.5.
                        if (f_19841_.contains("OriginMagicPower") && EntityActuallyHurt.isSecondPhaseApostleOrNot(victim))
                            EntityASMUtil.addDelta(victim, delta * this.getDamageMultiplier() * -0.15f);
                        canHurt = victim.m_6469_(ModDamageSources.causeDeathDsDamage(owner, victim), delta * this.getDamageMultiplier());
                        // m_19970_ runs only when the owner is living, the hurt call reported
                        // success and the victim still passes m_6084_.
                        if (canHurt && (victim).m_6084_())
                            m_19970_(livingEntity, victim);
                    } else {
                        victim.f_19802_ = 0;
                        canHurt = victim.m_6469_(ModDamageSources.causeDeathDsDamage(owner, victim), delta * this.getDamageMultiplier());
                    }
                    if (canHurt) {
                        // Effect length scales with difficulty: NORMAL uses 10 and HARD uses 40,
                        // and any other difficulty uses 0, which skips the effects. On HARD the
                        // first three effects last 800, 600 and 400 ticks at amplifier 1, while
                        // the fourth lasts 1 tick in every case.
                        int dashamount = 0;
                        if (this.m_9236_().m_46791_() == Difficulty.NORMAL) dashamount = 10;
                        else if (this.m_9236_().m_46791_() == Difficulty.HARD) dashamount = 40;
                        if (dashamount > 0) {
                            ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19615_, 20 * dashamount, 1), this.m_150173_());
                            ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19613_, 15 * dashamount, 1), this.m_150173_());
                            ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19610_, 10 * dashamount, 1), this.m_150173_());
                            ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19602_, 1, 1), this.m_150173_());
                        }
                    }
                }
            } else if (!(target instanceof ItemEntity)) target.m_6469_(target.m_269291_().m_269264_(), 20);
        }
    }

    /**
     * Impact handler. An entity hit is first sent to m_5790_ and reported as a game event. On the
     * server, and only once per star, every entity in a box around the hit point is then damaged,
     * the explosion animation plays and the optional block explosion runs. Finally a sound plays
     * for player owners and the star is discarded on the server.
     */
    protected void m_6532_(HitResult result) {
        float delta = this.getPower();
        HitResult.Type type = result.m_6662_();
        if (type == HitResult.Type.ENTITY) {
            // Hitting the owner returns at once, so the star is neither exploded nor discarded and
            // keeps flying.
            if (((EntityHitResult) result).m_82443_() == m_19749_()) return;
            m_5790_((EntityHitResult) result);
            m_9236_().m_214171_(GameEvent.f_157777_, result.m_82450_(), GameEvent.Context.m_223719_(this, null));
        }
        boolean ownerIsUomWither = m_19749_() instanceof UomWither;
        if (ownerIsUomWither) delta = (float) ((UomWither) m_19749_()).getAttackDamage();
        // The "exploded" persistent flag makes the area damage and the explosion run once even if
        // the impact handler is entered again before the star is removed.
        if (!this.getPersistentData().m_128471_("exploded") && !m_9236_().f_46443_) {
            // The box is the block cell at the hit point, grown by 1.5 + power/10. For example
            // power 10 grows it by 2.5. The coordinates are floored, so x = -2.5 gives block
            // -3.
            for (Entity target : m_9236_().m_45933_(m_19749_(), new AABB(BlockPos.m_274561_(result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_)).m_82400_(1.5f + getPower() / 10))) {
                // Area damage is applied only when the owner is a LivingEntity; with any other
                // owner the loop visits entities but does nothing.
                if (((m_19749_() instanceof LivingEntity livingEntity))) {
                    // The entity hit directly is skipped by UUID, because m_5790_ has already
                    // damaged it.
                    if (type == HitResult.Type.ENTITY && ((EntityHitResult) result).m_82443_().m_20148_().equals(target.m_20148_())) {
                        continue;
                    }
                    if (target instanceof LivingEntity living) {
                        if (m_19749_() == living) continue;
                        // Each living entity in the area has a 50% chance of BAN_HEALING for 60
                        // ticks at amplifier 7.
                        if (Math.random() < 0.5) {
                            living.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 60, 7));
                        }
                        living.f_19802_ = 0;
                        if (f_19841_.contains("OriginMagicPower") && EntityActuallyHurt.isSecondPhaseApostleOrNot(living))
                            EntityASMUtil.addDelta(living, delta * this.getDamageMultiplier() * -0.15f);
                        boolean canHurt = living.m_6469_(ModDamageSources.causeDeathDsDamage(m_19749_(), living), delta * this.getDamageMultiplier());
                        // For a UomWither owner, each area victim also takes half the wither's
                        // attack damage times the multiplier through actuallyHurt, in addition to
                        // the m_6469_ damage above.
                        if (ownerIsUomWither)
                            new EntityActuallyHurt(living).actuallyHurt(ModDamageSources.causeDeathFeDamage(m_19749_(), living), (float) (((UomWither) m_19749_()).getAttackDamage() / 2.0 * this.getDamageMultiplier()), true);
                        if (canHurt && living.m_6084_())
                            m_19970_(livingEntity, living);
                    } else if (!(target instanceof ItemEntity)) target.m_6469_(target.m_269291_().m_269264_(), 20);
                }
            }
            // This inner check repeats the outer flag test, so the explosion also runs at most
            // once per star.
            if (!this.getPersistentData().m_128471_("exploded")) {
                this.playExplosionAnimation();
                if (Config.Common.star_explosion) {
                    Explosion.BlockInteraction explosiveStrength = Explosion.BlockInteraction.DESTROY;
                    // The explosion radius is delta / 10 + 1, plus 1 for ShockwaveStarEntity,
                    // capped at 8. For example delta 30 gives 4 (5 for a shockwave star), and
                    // delta 100 gives 11, which is cut to 8. Fire is off, and DESTROY lets blocks
                    // break.
                    Explosion explosion = new NoDamageExplosion(this.m_9236_(), this, this.m_9236_().m_269111_().m_269036_(this, this), new ExplosionDamageCalculator(), this.m_20185_(), this.m_20186_(), this.m_20189_(), Math.min(delta / 10.0F + 1.0F + ((this instanceof StarEntity.ShockwaveStarEntity) ? 1 : 0), 8), false, explosiveStrength);
                    // The explosion proceeds only if the Forge explosion-start event is not
                    // cancelled. m_46061_ must run before m_46075_ because it fills the block list
                    // that m_46075_ breaks.
                    if (!ForgeEventFactory.onExplosionStart((this.m_9236_()), explosion)) {
                        explosion.m_46061_();
                        explosion.m_46075_(true);
                    }
                }
            }
            // Set after the area damage, so the flag also covers stars that exploded with the
            // block explosion turned off.
            this.getPersistentData().m_128379_("exploded", true);
        }
        // Pitch is 1 plus the difference of two random floats, so it falls between 0 and 2.
        if (m_19749_() instanceof Player)
            m_5496_(SoundRegistry.BLACK_HOLE_CAST.get(), 3, 1.0F + f_19796_.m_188501_() - f_19796_.m_188501_());
        // The star is removed only on the server side, after all impact effects.
        if (!this.m_9236_().f_46443_) {
            m_142467_(RemovalReason.DISCARDED);
        }
    }

    /**
     * Fills all 32 trail slots with the spawn position from the packet before the parent handles
     * it, so the first frames draw a collapsed trail at the spawn point.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket pkt) {
        for (int i = 0; i < maxTrails; i++) {
            oldX[i] = pkt.m_131500_();
            oldY[i] = pkt.m_131501_();
            oldZ[i] = pkt.m_131502_();
        }
        super.m_141965_(pkt);
    }

    /**
     * Per-tick logic. It ends a star's flight after 100 ticks, spawns rune particles on the
     * client, runs the parent tick, caps speed, and for seeking stars bends the motion toward a
     * target chosen on the server and shared through the synced id.
     */
    public void m_8119_() {
        Entity owner = this.m_19749_();
        // After 100 ticks the server removes the star with KILLED and broadcasts three wave
        // effects, while the client only runs m_142036_. The rest of this tick still runs.
        if (this.f_19797_ > 100) {
            if (!this.m_9236_().f_46443_) {
                this.m_142687_(RemovalReason.KILLED);
                RandomSource rand = this.f_19796_;
                // Three wave packets at the star's position with scales 0.5, 0.38 and 0.30; the
                // last two share a random yaw and differ by 180 degrees, so they face opposite
                // ways.
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f(((float) this.m_20185_()), (float) this.m_20186_(), (float) this.m_20189_()), new Vector3f((float) (rand.m_188501_() * 360)), 0.5F));
                float rotY = rand.m_188501_() * 360.0F;
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f(((float) this.m_20185_()), (float) this.m_20186_(), (float) this.m_20189_()), new Vector3f((float) (rand.m_188501_() * 360), rotY, (float) (rand.m_188501_() * 360)), 0.38F));
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f(((float) this.m_20185_()), (float) this.m_20186_(), (float) this.m_20189_()), new Vector3f((float) (rand.m_188501_() * 360), rotY + 180.0F, (float) (rand.m_188501_() * 360)), 0.30F));
            } else this.m_142036_();
        }
        // Each client tick spawns two RuneRenderer particles: one at the previous position held in
        // f_19790_ to f_19792_, and one halfway from there to the current position. Each gets a
        // random drift in [-0.01, 0.01) on every axis.
        if (this.m_9236_().f_46443_) {
            final Vec3 delta = this.m_20182_().m_82520_(-this.f_19790_, -this.f_19791_, -this.f_19792_);
            RuneRenderer s = new RuneRenderer(this.f_19790_, this.f_19791_, this.f_19792_, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, 30, 0xf3ae18, 0xffffffff);
            s.enable();
            RuneRenderer e = new RuneRenderer(this.f_19790_ + delta.f_82479_ * 0.5D, this.f_19791_ + delta.f_82480_ * 0.5D, this.f_19792_ + delta.f_82481_ * 0.5D, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, (2.0D * this.f_19796_.m_188500_() - 1.0D) * 0.01D, 30, 0xf3ae18, 0xffffffff);
            e.enable();
        }
        super.m_8119_();
        // When speed exceeds 3, one step of the stored acceleration is taken back off the motion.
        // On the server this happens only if the owner is absent or does not pass m_213877_ and
        // the star's block position passes m_46805_.
        if ((this.m_9236_().f_46443_ || (owner == null || !owner.m_213877_()) && this.m_9236_().m_46805_(this.m_20183_())) && this.m_20184_().m_82553_() > 3) {
            this.m_20256_(this.m_20184_().m_82520_(-this.f_36813_, -this.f_36814_, -this.f_36815_));
        }
        // Homing runs only for subclasses whose isSeek returns true, and only while
        // isThisArrowFlying holds.
        if (this.isSeek()) {
            if (!this.isThisArrowFlying()) return;

            // The target is picked on the server only, with a 60-degree half-angle for UomWither
            // owners and the 30-degree default otherwise. The client steers toward whatever id has
            // been synced.
            if (!this.m_9236_().m_5776_()) {
                if (owner instanceof UomWither) {
                    this.updateTarget(seekDistance, Math.PI / 3);
                } else {
                    this.updateTarget(seekDistance);
                }
            }
            Entity target = this.f_19853_.m_6815_(this.getTargetId());
            if (target != null) {
                // Steering blends the current motion with the target direction scaled by 0.2. For
                // example, speed 3 toward a target 5 blocks away gives tLen 1 and totalLen √10 ≈
                // 3.16. Both vectors are scaled by 0.949 and added, then 0.045 is added to y.
                Vec3 targetDirection = this.getVectorToTarget(target).m_82490_(seekFactor);
                Vec3 motion = this.getMotionVec();
                double mLen = motion.m_82553_();
                double tLen = targetDirection.m_82553_();
                double totalLen = Math.sqrt(mLen * mLen + tLen * tLen);
                // dot is the cosine of the angle between motion and target direction. At 0.5 or
                // below (60 degrees or more) the server drops the target rather than making a
                // sharp turn.
                double dot = motion.m_82526_(targetDirection) / (mLen * tLen);
                if (dot > seekThreshold) {
                    motion = motion.m_82490_(mLen / totalLen).m_82549_(targetDirection.m_82490_(mLen / totalLen));
                    this.m_20256_(motion.m_82520_(0, 0.045f, 0));
                } else if (!this.m_9236_().m_5776_()) {
                    this.setTarget(null);
                }
            }


        }
    }

    /**
     * Returns the current target if it still exists and passes m_6084_; otherwise it clears it and
     * searches a box ahead of the star. The search order is monsters whose m_5448_ is the owner,
     * then the first non-neutral monster that passes m_142582_ toward the star, then the visible
     * entity closest to the flight direction. Every choice is stored with setTarget, and null is
     * returned when nothing is found.
     */
    protected Entity updateTarget(double seekDistance, double seekAngle) {
        Entity target = this.f_19853_.m_6815_(this.getTargetId());
        if (target != null && !target.m_6084_()) {
            target = null;
            this.setTarget(null);
        }
        if (target == null) {
            // The box starts as a zero-size box at the star. The motion scaled by seekDistance and
            // rotated by +seekAngle and -seekAngle is added as two far corners, and the box is
            // then grown by half the distance on y (2.5 for a distance of 5).
            AABB seekzone = new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
            AABB seekbox = seekzone;
            Vec3 sight = getMotionVec().m_82490_(seekDistance).m_82524_(((float) seekAngle));
            seekbox = seekbox.m_82367_(seekzone.m_82383_(sight));
            sight = getMotionVec().m_82490_(seekDistance).m_82524_(((float) -seekAngle));
            seekbox = seekbox.m_82367_(seekzone.m_82383_(sight));
            seekbox = seekbox.m_82377_(0, seekDistance * 0.5, 0);

            // Starting at -1 means the 0.5 threshold in max(closestDot, seekThreshold) decides the
            // first pick.
            double closestDot = -1.0;
            Entity closestTarget = null;
            List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, seekbox);
            List<LivingEntity> monsters = entities.stream().filter(l -> (l instanceof Monster)).toList();
            if (!monsters.isEmpty()) {
                for (LivingEntity e : monsters) {
                    // A monster whose m_5448_ is the owner wins immediately, before any visibility
                    // check.
                    if ((((Monster) e).m_5448_() == m_19749_())) {
                        this.setTarget(e);
                        return e;
                    }
                }
                for (LivingEntity e : monsters) {
                    // Neutral mobs are passed over in this monster-only pass but can still be
                    // chosen by the general pass below.
                    if ((e instanceof NeutralMob)) continue;
                    if ((!e.m_142582_(this))) continue;
                    this.setTarget(e);
                    return e;
                }
            }
            for (LivingEntity e : entities) {
                // The general pass skips entities that fail m_142582_, the owner itself, and
                // TamableAnimal instances whose m_269323_ is the owner.
                if (!e.m_142582_(this) || e == m_19749_() || (m_19749_() != null && e instanceof TamableAnimal a && a.m_269323_() == (m_19749_())))
                    continue;
                Vec3 motion = getMotionVec().m_82541_();
                Vec3 tar = getVectorToTarget(e).m_82541_();
                double dot = motion.m_82526_(tar);
                // Both vectors are unit length, so dot is a cosine, and only entities within 60
                // degrees of the flight direction can win, with the largest cosine winning.
                if (dot > Math.max(closestDot, seekThreshold)) {
                    closestDot = dot;
                    closestTarget = e;
                }
            }
            if (closestTarget != null) {
                this.setTarget(closestTarget);
                return closestTarget;
            }
        }
        return target;
    }

    /**
     * Uses the default half-angle seekAngle, π/6 (30 degrees).
     */
    protected Entity updateTarget(double seekDistance) {
        return updateTarget(seekDistance, seekAngle);
    }

    /**
     * Returns a new vector with the current motion's components.
     */
    private Vec3 getMotionVec() {
        return new Vec3(this.m_20184_().m_7096_(), this.m_20184_().m_7098_(), this.m_20184_().m_7094_());
    }

    /**
     * Points at the target's position raised by its m_20192_ value, not at its feet.
     */
    private Vec3 getVectorToTarget(Entity target) {
        return new Vec3(target.m_20185_() - this.m_20185_(), target.m_20186_() + target.m_20192_() - this.m_20186_(), target.m_20189_() - this.m_20189_());
    }

    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    public float m_6884_() {
        return 1.0F;
    }

    /**
     * On the client the renderer is disabled and its own entity is removed with the same reason
     * before the parent removal runs.
     */
    public void m_142687_(RemovalReason reason) {
        if (m_9236_().f_46443_) {
            this.renderer.disable();
            this.renderer.entity.m_142467_(reason);
        }
        super.m_142687_(reason);
    }

    /**
     * Disables the renderer if one exists, then defers to the parent.
     */
    public void m_142036_() {
        if (this.renderer != null)
            this.renderer.disable();
        super.m_142036_();
    }

    /**
     * Registers all synced values: colour components, multiplier and power default to 1, and the
     * target to -1, meaning none.
     */
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RED, 1F);
        this.f_19804_.m_135372_(GREEN, 1F);
        this.f_19804_.m_135372_(BLUE, 1F);
        this.f_19804_.m_135372_(ALPHA, 1F);
        this.f_19804_.m_135372_(DAMAGE_MULTIPLIER, 1F);
        this.f_19804_.m_135372_(POWER_STAR, 1.0f);
        this.f_19804_.m_135372_(TARGET, -1);
    }

    /**
     * Saves colour, target id, power and multiplier under the keys read back by m_7378_; the key
     * names must stay matched between the two.
     */
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128350_("Red", this.getRed());
        compoundTag.m_128350_("Green", this.getGreen());
        compoundTag.m_128350_("Blue", this.getBlue());
        compoundTag.m_128350_("Alpha", this.getAlpha());
        compoundTag.m_128405_("StarTarget", this.getTargetId());
        compoundTag.m_128350_("PowerStar", this.getPower());
        compoundTag.m_128350_("DamageMultiplier", this.getDamageMultiplier());
    }

    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        this.setRed(compoundTag.m_128457_("Red"));
        this.setGreen(compoundTag.m_128457_("Green"));
        this.setBlue(compoundTag.m_128457_("Blue"));
        this.setAlpha(compoundTag.m_128457_("Alpha"));
        // The target is restored as the saved integer id, not as an entity reference.
        this.setTarget(compoundTag.m_128451_("StarTarget"));
        this.setPower(compoundTag.m_128457_("PowerStar"));
        this.setDamageMultiplier(compoundTag.m_128457_("DamageMultiplier"));
    }

    public float getPower() {
        return this.f_19804_.m_135370_(POWER_STAR);
    }

    public void setPower(float thisPower) {
        this.f_19804_.m_135381_(POWER_STAR, thisPower);
    }

    public int getTargetId() {
        return this.f_19804_.m_135370_(TARGET);
    }

    /**
     * A null entity is stored as -1 so that hasTarget reports false.
     */
    public void setTarget(Entity target) {
        if (target == null) this.setTarget(-1);
        else this.setTarget(target.m_19879_());
    }

    public void setTarget(int target) {
        this.f_19804_.m_135381_(TARGET, target);
    }

    /**
     * Builds a new vector from the synced components on each call, so changing it does not change
     * the star.
     */
    public Vector4f getColor() {
        return new Vector4f(this.getRed(), this.getGreen(), this.getBlue(), this.getAlpha());
    }

    /**
     * Writes all four synced components and keeps the vector in the local color field.
     */
    public void setColor(Vector4f v) {
        this.setRed(v.x);
        this.setGreen(v.y);
        this.setBlue(v.z);
        this.setAlpha(v.w);
        this.color = v;
    }

    /**
     * True while f_19861_ is false and the squared speed is above 1, that is, speed above 1.
     */
    private boolean isThisArrowFlying() {
        return !this.f_19861_ && this.m_20184_().m_82556_() > 1.0D;
    }

    public float getRed() {
        return this.f_19804_.m_135370_(RED);
    }

    public void setRed(float value) {
        this.f_19804_.m_135381_(RED, value);
    }

    public float getGreen() {
        return this.f_19804_.m_135370_(GREEN);
    }

    public void setGreen(float value) {
        this.f_19804_.m_135381_(GREEN, value);
    }

    public float getBlue() {
        return this.f_19804_.m_135370_(BLUE);
    }

    public void setBlue(float value) {
        this.f_19804_.m_135381_(BLUE, value);
    }

    public float getAlpha() {
        return this.f_19804_.m_135370_(ALPHA);
    }

    public void setAlpha(float value) {
        this.f_19804_.m_135381_(ALPHA, value);
    }

    public float getDamageMultiplier() {
        return this.f_19804_.m_135370_(DAMAGE_MULTIPLIER);
    }

    public void setDamageMultiplier(float multiplier) {
        this.f_19804_.m_135381_(DAMAGE_MULTIPLIER, multiplier);
    }

    /**
     * Homing switch read by m_8119_; false here, and true only in SeekStarEntity.
     */
    public boolean isSeek() {
        return false;
    }

    /**
     * True for any stored id of 0 or more.
     */
    public boolean hasTarget() {
        return getTargetId() > -1;
    }

    /**
     * Looks the entity up once and keeps it. Later changes to the target id do not refresh the
     * cache while it holds a non-null entity.
     */
    public Entity checkSaveTarget() {
        if (this.getTargetId() > -1 && targetEntity == null) {
            targetEntity = f_19853_.m_6815_(this.getTargetId());
        }
        return targetEntity;
    }

    /**
     * index must lie in 0 to 31, and index 0 returns slot 0 unchanged.
     */
    public Vec3 getTrail(int index) {
        // Entries above 0 are the midpoint of two neighbouring slots. For example 3 and 6
        // give 4.5.
        if (index > 0)
            return new Vec3((oldX[index] + oldX[index - 1]) / 2.0, (oldY[index] + oldY[index - 1]) / 2.0, (oldZ[index] + oldZ[index - 1]) / 2.0);
        else
            return new Vec3(oldX[0], oldY[0], oldZ[0]);
    }

    /**
     * Star variant whose impact adds a ball lightning attack and then, on the server when a target
     * is found, either a chain-lightning burst around the target or a fireball aimed at it. Its
     * explosion radius is also 1 larger in m_6532_.
     */
    public static class ShockwaveStarEntity extends StarEntity {
        public ShockwaveStarEntity(EntityType<? extends StarEntity> entityType, Level pLevel) {
            super(entityType, pLevel);
        }

        public ShockwaveStarEntity(Level pLevel, LivingEntity owner, double pAccelX, double pAccelY, double pAccelZ) {
            super(pLevel, owner, pAccelX, pAccelY, pAccelZ);
        }

        public ShockwaveStarEntity(EntityType<? extends StarEntity> entityType, LivingEntity owner, double pAccelX, double pAccelY, double pAccelZ, Level pLevel) {
            super(entityType, owner, pAccelX, pAccelY, pAccelZ, pLevel);
        }

        public ShockwaveStarEntity(EntityType<? extends StarEntity> entityType, double pX, double pY, double pZ, double pAccelX, double pAccelY, double pAccelZ, Level pLevel) {
            super(entityType, pX, pY, pZ, pAccelX, pAccelY, pAccelZ, pLevel);
        }

        /**
         * Runs in place of the base animation, so the base StarExplodeRendererPacket is replaced
         * by the one sent at the end. The target search uses a reach of 15 instead of 5. Every
         * effect needs a living owner.
         */
        protected void playExplosionAnimation() {
            Entity target = this.updateTarget(15);
            if (this.m_19749_() instanceof LivingEntity owner) {
                BallLightning ballLightning = new BallLightning(owner.f_19853_, owner);
                ballLightning.setDamage(this.getPower());
                // The ball lightning starts at the star's position, shifted on y by a random
                // m_216328_(2, 0.4f) value drawn from the owner's random source.
                ballLightning.m_146884_(this.f_19825_.m_82520_(0, owner.f_19796_.m_216328_(2, 0.4f), 0));
                Vec3 dir = new Vec3(owner.f_19796_.m_216328_(0, 0.4f), owner.f_19796_.m_216328_(0, 0.4f), owner.f_19796_.m_216328_(0, 0.4f));
                // With a living target the ball is sent at speed 2 toward its bounding-box centre;
                // otherwise it keeps the random direction, which the fireball branch below also
                // reuses.
                if (target instanceof LivingEntity livingEntity)
                    dir = livingEntity.m_20191_().m_82399_().m_82546_(ballLightning.f_19825_).m_82541_().m_82490_(2);
                ballLightning.shoot(dir);
                owner.f_19853_.m_7967_(ballLightning);
                PacketHandler.sendToAll(new ShockWaveRenderPacket((float) this.m_20185_(), (float) (this.m_20186_() + 0.1f), (float) this.m_20189_(), 0.1f));

                if (!owner.f_19853_.f_46443_ && target != null) {
                    // A coin flip from the owner's random source chooses between the lightning
                    // burst and the fireball.
                    if (owner.f_19796_.m_188499_()) {
                        Level level = f_19853_;
                        // The burst radius is half the power. For example power 12 gives radius 6,
                        // blastwave rings of 6.12, 5.88, 6 and 6, a particle speed of 1.3, a
                        // camera-shake size of 12 and 8 damage per entity from power / 1.5.
                        float radius = this.getPower() / 2f;
                        Vector3f white = new Vector3f(0.7f, 1.0f, 1.0f);
                        Vector3f lightBlue = new Vector3f(1.0f, 1.0f, 1.0f);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(white, radius * 1.02f), target.m_20185_(), target.m_20186_() + .15000000596046448D, target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(white, radius * 0.98f), target.m_20185_(), target.m_20186_() + .15000000596046448D, target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(lightBlue, radius), target.m_20185_(), target.m_20186_() + .16500000655651093D, target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(lightBlue, radius), target.m_20185_(), target.m_20186_() + .13500000536441803D, target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0, true);

                        MagicManager.spawnParticles(level, ParticleHelper.ELECTRICITY, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 80, 0.25D, 0.25D, 0.25D, 0.7f + radius * 0.1f, false);

                        CameraShakeManager.addCameraShake(new CameraShakeData(10, target.m_20182_(), radius * 2));
                        Vec3 tracePoint = target.m_20191_().m_82399_();
                        float finalDamage = this.getPower() / 1.50F;
                        {
                            LightningBolt dummyLightningBolt = new LightningBolt(EntityType.f_20465_, level);
                            dummyLightningBolt.setDamage(0f);
                            dummyLightningBolt.m_20874_(true);
                            // Candidates are entities in the target's box grown by the radius that
                            // are not friendly with the target and are in its line of sight. The
                            // dummy bolt has 0 damage and is passed only to creepers through
                            // m_8038_.
                            level.m_6249_(target, target.m_20191_().m_82377_(radius, radius, radius), livingEntity -> !DamageSources.isFriendlyFireBetween(livingEntity, target) && Utils.hasLineOfSight(level, target, livingEntity, true)).forEach(entity -> {
                                if (entity instanceof LivingEntity livingEntity) {
                                    if (this.canHit(target, entity)) {
                                        // The squared distance is compared with radius squared, so
                                        // the box is cut down to a sphere around the target.
                                        if (livingEntity.m_20280_(target) < (radius * radius)) {
                                            Vec3 hitCenter = livingEntity.m_20191_().m_82399_();
                                            ((ServerLevel) level).m_8767_(new ZapParticleOption(hitCenter), tracePoint.f_82479_, tracePoint.f_82480_, tracePoint.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0D);
                                            MagicManager.spawnParticles(level, ParticleHelper.ELECTRICITY, livingEntity.m_20185_(), (livingEntity.m_20186_() + livingEntity.m_20206_() / 2f), livingEntity.m_20189_(), 10, livingEntity.m_20205_() / 3f, livingEntity.m_20206_() / 3f, livingEntity.m_20205_() / 3f, 0.1, false);
                                            // Damage uses the source returned by the owner's
                                            // m_269425_.
                                            DamageSources.applyDamage(entity, finalDamage, owner.m_269291_().m_269425_());
                                            if (entity instanceof Creeper creeper) {
                                                creeper.m_8038_((ServerLevel) level, dummyLightningBolt);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        ((ServerLevel) level).m_8767_(new ZapParticleOption(tracePoint), tracePoint.f_82479_, tracePoint.f_82480_ + 4.0D, tracePoint.f_82481_, 7, 4.0D, 2.5D, 4.0D, 0D);
                    } else {
                        // The fireball starts near the star's eye position, offset by random
                        // amounts of up to ±9.5 horizontally around 0 and ±1.5 around 3
                        // vertically. Its explosion radius is a third of the power.
                        Vec3 centered = this.m_146892_();
                        MagicFireball fireball = new MagicFireball(this.f_19853_, owner);
                        fireball.setDamage(this.getPower());
                        fireball.setExplosionRadius(this.getPower() / 3.0f);
                        fireball.m_146884_(centered.m_82520_(this.f_19796_.m_216328_(0, 9.5), this.f_19796_.m_216328_(3, 1.5), this.f_19796_.m_216328_(0, 9.5)));
                        if (target instanceof LivingEntity livingEntity) {
                            // The aim is recomputed from the fireball's own start point toward the
                            // target's box centre, and a beam effect is broadcast from that start
                            // point using the two angles from RotationUtil, each divided by 0.017.
                            dir = livingEntity.m_20191_().m_82399_().m_82546_(fireball.f_19825_).m_82541_().m_82490_(1);
                            double[] rotate = RotationUtil.getRadiansFromMovement(dir.f_82479_, dir.f_82480_, dir.f_82481_);
                            PacketHandler.sendToAll(new BeamBottomRendererPacket(fireball.m_20185_(), fireball.m_20186_(), fireball.m_20189_(), (float) rotate[0] / 0.017f, (float) rotate[1] / 0.017f, 100));
                        }
                        fireball.shoot(dir);
                        f_19853_.m_7967_(fireball);
                    }
                    // Sent only when a target was found; with no target only the ball lightning
                    // and shockwave run.
                    PacketHandler.sendToAll(new StarExplodeRendererPacket(this.f_19825_.m_252839_(), false));
                }
            }
        }

        /**
         * Rejects the burst centre itself, entities failing m_6084_ or m_6087_, and entities for
         * which m_5833_ is true.
         */
        private boolean canHit(Entity owner, Entity target) {
            return target != owner && target.m_6084_() && target.m_6087_() && !target.m_5833_();
        }
    }

    /**
     * Identical to StarEntity except that isSeek returns true, which turns on the homing code in
     * m_8119_.
     */
    public static class SeekStarEntity extends StarEntity {
        public SeekStarEntity(EntityType<? extends StarEntity> entityType, Level pLevel) {
            super(entityType, pLevel);
        }

        public SeekStarEntity(Level pLevel, LivingEntity owner, double pAccelX, double pAccelY, double pAccelZ) {
            super(pLevel, owner, pAccelX, pAccelY, pAccelZ);
        }

        public SeekStarEntity(EntityType<? extends StarEntity> entityType, LivingEntity owner, double pAccelX, double pAccelY, double pAccelZ, Level pLevel) {
            super(entityType, owner, pAccelX, pAccelY, pAccelZ, pLevel);
        }

        public SeekStarEntity(EntityType<? extends StarEntity> entityType, double pX, double pY, double pZ, double pAccelX, double pAccelY, double pAccelZ, Level pLevel) {
            super(entityType, pX, pY, pZ, pAccelX, pAccelY, pAccelZ, pLevel);
        }

        public boolean isSeek() {
            return true;
        }
    }

    /**
     * Explosion subclass that keeps its own copies of position, radius, source, damage source,
     * calculator and block list. m_46061_ gathers block positions along rays and m_46075_ breaks
     * them and spawns their drops. No code here damages or pushes entities.
     */
    public static class NoDamageExplosion extends Explosion {
        private static final ExplosionDamageCalculator EXPLOSION_DAMAGE_CALCULATOR = new ExplosionDamageCalculator();
        private final boolean fire;
        private final Explosion.BlockInteraction blockInteraction;
        private final RandomSource random = RandomSource.m_216327_();
        private final Level level;
        private final double x;
        private final double y;
        private final double z;
        @Nullable
        private final Entity source;
        private final float radius;
        private final DamageSource damageSource;
        private final ExplosionDamageCalculator damageCalculator;
        /**
         * Filled by m_46061_ and read, shuffled and broken by m_46075_; m_46081_ returns this same
         * list, so changes made by a caller affect what is broken.
         */
        private final ObjectArrayList<BlockPos> toBlow = new ObjectArrayList<>();
        private final Map<Player, Vec3> hitPlayers = Maps.newHashMap();
        private final Vec3 position;

        /**
         * The parent gets an empty list, and this class works on its own fields instead. A null
         * damage source falls back to the level's m_269093_ source, and a null calculator falls
         * back to m_46062_.
         */
        public NoDamageExplosion(Level pLevel, @Nullable Entity pSource, @Nullable DamageSource pDamageSource, @Nullable ExplosionDamageCalculator pDamageCalculator, double pX, double pY, double pZ, float pRadius, boolean pFire, Explosion.BlockInteraction pBlockInteraction) {
            super(pLevel, pSource, pX, pY, pZ, pRadius, List.of());
            this.level = pLevel;
            this.source = pSource;
            this.radius = pRadius;
            this.x = pX;
            this.y = pY;
            this.z = pZ;
            this.fire = pFire;
            this.blockInteraction = pBlockInteraction;
            this.damageSource = pDamageSource == null ? pLevel.m_269111_().m_269093_(this) : pDamageSource;
            this.damageCalculator = pDamageCalculator == null ? this.m_46062_(pSource) : pDamageCalculator;
            this.position = new Vec3(this.x, this.y, this.z);
        }

        /**
         * Merges a drop into the pairs gathered so far. Each existing stack that passes m_32026_
         * with the new stack is replaced by the result of m_32029_ with limit 16. It stops once
         * the new stack passes m_41619_; otherwise whatever is left is appended with its position.
         */
        private static void m_46067_(ObjectArrayList<Pair<ItemStack, BlockPos>> pStacks, ItemStack pStack, BlockPos pPos) {
            int i = pStacks.size();

            for (int j = 0; j < i; ++j) {
                Pair<ItemStack, BlockPos> pair = pStacks.get(j);
                ItemStack itemstack = pair.getFirst();
                if (ItemEntity.m_32026_(itemstack, pStack)) {
                    ItemStack itemstack1 = ItemEntity.m_32029_(itemstack, pStack, 16);
                    pStacks.set(j, Pair.of(itemstack1, pair.getSecond()));
                    if (pStack.m_41619_()) {
                        return;
                    }
                }
            }

            pStacks.add(Pair.of(pStack, pPos));
        }


        /**
         * A source entity gets an EntityBasedExplosionDamageCalculator; without one the shared
         * static calculator is used.
         */
        private ExplosionDamageCalculator m_46062_(@Nullable Entity pSource) {
            return pSource == null ? EXPLOSION_DAMAGE_CALCULATOR : new EntityBasedExplosionDamageCalculator(pSource);
        }

        /**
         * Casts rays from the centre toward every point on the surface of a 16 by 16 by 16 grid,
         * which is 16³ - 14³ = 1352 directions. Each ray collects the block positions it passes
         * while it still has strength.
         */
        public void m_46061_() {
            this.level.m_220400_(this.source, GameEvent.f_157812_, new Vec3(this.x, this.y, this.z));
            Set<BlockPos> set = Sets.newHashSet();

            for (int i = 0; i < 16; ++i) {
                for (int j = 0; j < 16; ++j) {
                    for (int k = 0; k < 16; ++k) {
                        if (i == 0 || i == 15 || j == 0 || j == 15 || k == 0 || k == 15) {
                            // Grid indices map to -1 to 1 and are then normalised. For example i =
                            // j = k = 0 gives (-1, -1, -1)/√3.
                            double d0 = (float) i / 15.0F * 2.0F - 1.0F;
                            double d1 = (float) j / 15.0F * 2.0F - 1.0F;
                            double d2 = (float) k / 15.0F * 2.0F - 1.0F;
                            double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                            d0 /= d3;
                            d1 /= d3;
                            d2 /= d3;
                            // Each ray starts with between 0.7 and 1.3 times the radius, moves 0.3
                            // blocks per step and loses 0.225 per step. For example strength 4
                            // with no resistance lasts 18 steps and reaches 5.1 blocks.
                            float f = this.radius * (0.7F + this.level.f_46441_.m_188501_() * 0.6F);
                            double d4 = this.x;
                            double d6 = this.y;
                            double d8 = this.z;

                            for (; f > 0.0F; f -= 0.22500001F) {
                                BlockPos blockpos = BlockPos.m_274561_(d4, d6, d8);
                                BlockState blockstate = this.level.m_8055_(blockpos);
                                FluidState fluidstate = this.level.m_6425_(blockpos);
                                // A ray stops when its position fails m_46739_ on the level.
                                if (!this.level.m_46739_(blockpos)) {
                                    break;
                                }

                                Optional<Float> optional = this.damageCalculator.m_6617_(this, this.level, blockpos, blockstate, fluidstate);
                                if (optional.isPresent()) {
                                    // A resistance value r from the calculator costs a further (r
                                    // + 0.3) × 0.3; r = 6 costs 1.89.
                                    f -= (optional.get() + 0.3F) * 0.3F;
                                }

                                // A block is kept only if the ray has strength left after
                                // resistance and the calculator's m_6714_ agrees.
                                if (f > 0.0F && this.damageCalculator.m_6714_(this, this.level, blockpos, blockstate, f)) {
                                    set.add(blockpos);
                                }

                                d4 += d0 * (double) 0.3F;
                                d6 += d1 * (double) 0.3F;
                                d8 += d2 * (double) 0.3F;
                            }
                        }
                    }
                }
            }

            // The set removes positions hit by several rays before they enter the list.
            this.toBlow.addAll(set);
        }

        /**
         * Breaks the collected blocks. On the client it first plays the sound at 0.7 times a pitch
         * near 1. When particles are asked for, the first particle type is used for radius 2 or
         * more with block interaction, and the second in all other cases.
         */
        public void m_46075_(boolean pSpawnParticles) {
            if (this.level.f_46443_) {
                this.level.m_7785_(this.x, this.y, this.z, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (this.level.f_46441_.m_188501_() - this.level.f_46441_.m_188501_()) * 0.2F) * 0.7F, false);
            }

            boolean flag = this.m_254884_();
            if (pSpawnParticles) {
                if (!(this.radius < 2.0F) && flag) {
                    this.level.m_7106_(ParticleTypes.f_123812_, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
                } else {
                    this.level.m_7106_(ParticleTypes.f_123813_, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
                }
            }

            if (flag) {
                ObjectArrayList<Pair<ItemStack, BlockPos>> objectarraylist = new ObjectArrayList<>();
                // True when m_252906_ resolves to a player; it is passed to m_222967_ for each
                // broken block.
                boolean flag1 = this.m_252906_() instanceof Player;
                // The order is randomised with the level's random source before any block is
                // broken.
                Util.m_214673_(this.toBlow, this.level.f_46441_);

                for (BlockPos blockpos : this.toBlow) {
                    BlockState blockstate = this.level.m_8055_(blockpos);
                    // States for which m_60795_ is true are skipped entirely. Each remaining block
                    // opens and closes the "explosion_blocks" section, so the two calls must stay
                    // paired.
                    if (!blockstate.m_60795_()) {
                        BlockPos blockpos1 = blockpos.m_7949_();
                        this.level.m_46473_().m_6180_("explosion_blocks");
                        // Drops are gathered only on a ServerLevel and for blocks whose
                        // canDropFromExplosion allows it. onBlockExploded still runs for every
                        // block that is not skipped.
                        if (blockstate.canDropFromExplosion(this.level, blockpos, this) && this.level instanceof ServerLevel) {
                            BlockEntity blockentity = blockstate.m_155947_() ? this.level.m_7702_(blockpos) : null;
                            LootParams.Builder lootparams$builder = (new LootParams.Builder((ServerLevel) this.level)).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(blockpos)).m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_).m_287289_(LootContextParams.f_81462_, blockentity).m_287289_(LootContextParams.f_81455_, this.source);
                            // The radius parameter is added to the loot only for
                            // DESTROY_WITH_DECAY; the star passes DESTROY, so its loot gets none.
                            if (this.blockInteraction == Explosion.BlockInteraction.DESTROY_WITH_DECAY) {
                                lootparams$builder.m_287286_(LootContextParams.f_81464_, this.radius);
                            }

                            blockstate.m_222967_((ServerLevel) this.level, blockpos, ItemStack.f_41583_, flag1);
                            blockstate.m_287290_(lootparams$builder).forEach((stack) -> {
                                m_46067_(objectarraylist, stack, blockpos1);
                            });
                        }

                        blockstate.onBlockExploded(this.level, blockpos, this);
                        this.level.m_46473_().m_7238_();
                    }
                }

                // Merged drops are spawned only after all blocks are broken, one call per merged
                // stack.
                for (Pair<ItemStack, BlockPos> pair : objectarraylist) {
                    Block.m_49840_(this.level, pair.getSecond(), pair.getFirst());
                }
            }

            // With fire on, each position has a 1 in 3 chance of getting fire if it passes
            // m_60795_ and the block below passes m_60804_. The star always passes false, so its
            // explosions never run this.
            if (this.fire) {
                for (BlockPos blockpos2 : this.toBlow) {
                    if (this.random.m_188503_(3) == 0 && this.level.m_8055_(blockpos2).m_60795_() && this.level.m_8055_(blockpos2.m_7495_()).m_60804_(this.level, blockpos2.m_7495_())) {
                        this.level.m_46597_(blockpos2, BaseFireBlock.m_49245_(this.level, blockpos2));
                    }
                }
            }

        }

        /**
         * Any interaction other than KEEP lets m_46075_ break blocks.
         */
        public boolean m_254884_() {
            return this.blockInteraction != Explosion.BlockInteraction.KEEP;
        }

        public DamageSource m_46077_() {
            return this.damageSource;
        }

        public Map<Player, Vec3> m_46078_() {
            return this.hitPlayers;
        }

        /**
         * Finds the living entity behind the explosion: a PrimedTnt's m_19749_, a living source
         * itself, or a projectile's m_19749_ when that is living. For a star this is its owner
         * when living. Otherwise it returns null.
         */
        @Nullable
        public LivingEntity m_252906_() {
            if (this.source == null) {
                return null;
            } else if (this.source instanceof PrimedTnt) {
                return ((PrimedTnt) this.source).m_19749_();
            } else if (this.source instanceof LivingEntity) {
                return (LivingEntity) this.source;
            } else {
                if (this.source instanceof Projectile) {
                    Entity entity = ((Projectile) source).m_19749_();
                    if (entity instanceof LivingEntity) {
                        return (LivingEntity) entity;
                    }
                }

                return null;
            }
        }

        @Nullable
        public Entity m_253049_() {
            return this.source;
        }

        /**
         * Empties the shared block list, so a later m_46075_ breaks nothing.
         */
        public void m_46080_() {
            this.toBlow.clear();
        }

        public List<BlockPos> m_46081_() {
            return this.toBlow;
        }

        public Vec3 getPosition() {
            return this.position;
        }

        @Nullable
        public Entity getExploder() {
            return this.source;
        }
    }
}
