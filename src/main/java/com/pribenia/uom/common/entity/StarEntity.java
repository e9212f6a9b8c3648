/*
 * A magic star projectile built on WitherSkull. It flies straight on a fixed push, or homes on a
 * target in the seeking subtype. On impact it damages the entity it hit and everything in a box
 * around the hit point, and may blow up blocks. Color, power, damage multiplier and target id live
 * in synced entity data, so client renderers and saved data see the same values, while the trail
 * arrays and the renderer object are client-side state. The shockwave subtype replaces the impact
 * visual with ball lightning, plus either a zap chain or a fireball aimed at a target found by the
 * shared target search, and NoDamageExplosion's methods here only gather, break and drop blocks
 * and set fire.
 */
package com.pribenia.uom.common.entity;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pribenia.uom.Config;
import com.pribenia.uom.client.CustomInLevelRendererDispatcher;
import com.pribenia.uom.client.render.custom.normal.RuneRenderer;
import com.pribenia.uom.client.render.custom.spell.NormalStarCustomRenderer;
import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.entity.boss.uom.UomWither;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.BeamBottomRendererPacket;
import com.pribenia.uom.common.network.s2c.render.ShockWaveRenderPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.WaveCustomRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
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
import it.unimi.dsi.fastutil.objects.ObjectListIterator;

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
 * Subscribed to the Forge event bus for the static onjoin handler only; the instance methods
 * belong to the entity itself.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StarEntity extends WitherSkull {
    /**
     * Length of the oldX, oldY and oldZ trail arrays, so getTrail accepts indexes 0 to 31.
     */
    public static final int maxTrails = 32;
    /**
     * POWER_STAR is the base damage for direct hits and splash, and it also scales the splash box,
     * the explosion radius and the shockwave effects. DAMAGE_MULTIPLIER scales hit and splash
     * damage only. Both default to 1 in m_8097_.
     */
    public static final EntityDataAccessor<Float> POWER_STAR = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    public static final EntityDataAccessor<Float> DAMAGE_MULTIPLIER = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * RED, GREEN, BLUE and ALPHA hold the color in synced data, each defaulting to 1.
     */
    private static final EntityDataAccessor<Float> RED = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> GREEN = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> BLUE = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> ALPHA = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Entity id of the current homing target. -1 means none, which hasTarget and setTarget(null)
     * rely on.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(StarEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Homing constants. The search reaches seekDistance times the current speed ahead, fanned out
     * by seekAngle (30 degrees) to each side. seekFactor scales the pull toward the target.
     * seekThreshold 0.5 is the minimum cosine between course and target, so targets more than 60
     * degrees off course are ignored or dropped.
     */
    private static final double seekDistance = 5;
    private static final double seekFactor = 0.2;
    private static final double seekAngle = Math.PI / 6;
    private static final double seekThreshold = 0.5;
    /**
     * Client-side renderer, created and registered by onjoin; it stays null on the server.
     */
    public NormalStarCustomRenderer renderer;
    /**
     * Local copy of the last vector given to setColor; getColor reads the synced channels instead.
     */
    public Vector4f color = new Vector4f(1, 1, 1, 1);
    public float size = 1;
    /**
     * Past positions for the trail. m_141965_ fills every slot with the spawn position, and
     * getTrail averages neighboring slots.
     */
    public double[] oldX = new double[maxTrails];
    public double[] oldY = new double[maxTrails];
    public double[] oldZ = new double[maxTrails];
    /**
     * Cached target, filled lazily by checkSaveTarget.
     */
    @Nullable
    protected Entity targetEntity;

    public StarEntity(EntityType<? extends StarEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Uses the STAR_ENTITY type from TargetRegister; the three doubles are a direction, not a
     * position.
     */
    public StarEntity(Level level, LivingEntity owner, double d1, double d3, double d5) {
        this(TargetRegister.STAR_ENTITY.get(), owner, d1, d3, d5, level);
    }

    /**
     * Spawns at the owner's position, sets the owner and copies the owner's yaw and pitch. It also
     * picks a random color with every channel drawn from f_19796_. Alpha is random too, so a star
     * made this way can be partly transparent.
     */
    public StarEntity(EntityType<? extends StarEntity> type, LivingEntity owner, double d1, double d3, double d5, Level level) {
        this(type, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), d1, d3, d5, level);
        setColor(new Vector4f(this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_()));
        this.m_5602_(owner);
        this.m_19915_(owner.m_146908_(), owner.m_146909_());
    }

    /**
     * Normalizes (d1, d3, d5) to length 0.2 and stores it in f_36813_ to f_36815_, the vector that
     * m_8119_ subtracts from the motion once speed exceeds 3. Example: (3, 0, 4) has length 5,
     * giving (0.12, 0, 0.16). A zero vector leaves those fields unchanged.
     */
    public StarEntity(EntityType<? extends StarEntity> type, double x, double y, double z, double d1, double d3, double d5, Level level) {
        this(type, level);
        m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_20090_();
        double d6 = Math.sqrt(d1 * d1 + d3 * d3 + d5 * d5);
        if (d6 != 0) {
            this.f_36813_ = d1 / d6 * 0.2;
            this.f_36814_ = d3 / d6 * 0.2;
            this.f_36815_ = d5 / d6 * 0.2;
        }
    }

    /**
     * Runs on the client only (f_46443_ true). Any renderer the star already holds is first taken
     * out of the shared textureParticles list, and one is created if missing. It is then enabled
     * only when the list doesn't contain it; since it was just removed, it ends up registered
     * once. Both list operations hold the list's lock.
     */
    @SubscribeEvent
    public static void onjoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof StarEntity star && event.getLevel().f_46443_) {
            if (star.renderer != null) {
                synchronized (CustomInLevelRendererDispatcher.textureParticles) {
                    CustomInLevelRendererDispatcher.textureParticles.remove(star.renderer);
                }
            }
            if (star.renderer == null) star.renderer = new NormalStarCustomRenderer(star);
            synchronized (CustomInLevelRendererDispatcher.textureParticles) {
                if (!CustomInLevelRendererDispatcher.textureParticles.contains(star.renderer))
                    star.renderer.enable();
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
     * Sends the impact effect to every client at the star's current position; ShockwaveStarEntity
     * replaces this with its own effects.
     */
    protected void playExplosionAnimation() {
        PacketHandler.sendToAll(new StarExplodeRendererPacket(new Vector3f((float) this.m_20182_().f_82479_, (float) this.m_20182_().f_82480_, (float) this.m_20182_().f_82481_)));
    }

    /**
     * Damage for the entity struck directly, reached from m_6532_ on ENTITY hits. The base damage
     * is POWER_STAR, or the attack damage of an owning UomWither. Nothing happens on the client or
     * when the owner is gone.
     */
    protected void m_5790_(EntityHitResult hitResult) {
        float damage = this.getPower();
        boolean ownedByWither = this.m_19749_() instanceof UomWither;
        if (ownedByWither) {
            damage = (float) ((UomWither) this.m_19749_()).getAttackDamage();
        }
        if (!this.m_9236_().f_46443_) {
            Entity entity = hitResult.m_82443_();
            Entity owner = this.m_19749_();
            if (owner == null) return;
            if (entity instanceof LivingEntity living) {
                // UomWither owners use actuallyHurt0 instead of the normal hurt call, at half the
                // wither's attack damage times the multiplier. Example: attack 40 and multiplier
                // 1.5 give 30.
                if (owner instanceof UomWither wither) {
                    EntityActuallyHurt hurt = new EntityActuallyHurt(living);
                    hurt.actuallyHurt0(ModDamageSources.causeDeathFeDamage(wither), (float) wither.getAttackDamage() / 2 * this.getDamageMultiplier(), true);
                } else {
                    boolean flag1;
                    if (owner instanceof LivingEntity living2) {
                        living.f_19802_ = 0;

                        // For stars tagged OriginMagicPower hitting an entity that
                        // isSecondPhaseApostleOrNot accepts, a negative delta of 15% of the damage
                        // is applied before the hurt call. Example: 30 damage gives -4.5.
                        if (this.m_19880_().contains("OriginMagicPower") && EntityActuallyHurt.isSecondPhaseApostleOrNot(living)) {
                            EntityASMUtil.addDelta(living, damage * this.getDamageMultiplier() * -0.15f);
                        }

                        flag1 = living.m_6469_(ModDamageSources.causeDeathDsDamage(owner), damage * this.getDamageMultiplier());
                        // m_19970_ runs only when the hurt call succeeded and the target is still
                        // alive.
                        if (flag1 && living.m_6084_()) {
                            this.m_19970_(living2, living);
                        }
                    } else {
                        living.f_19802_ = 0;
                        flag1 = living.m_6469_(ModDamageSources.causeDeathDsDamage(owner), damage * this.getDamageMultiplier());
                    }

                    // Extra effects follow a successful hurt only. Difficulty sets the factor i:
                    // 10 on NORMAL, 40 on HARD, and 0 otherwise, which skips the effects. On HARD
                    // the four effects last 800, 600, 400 and 1 ticks, all at amplifier 1.
                    if (flag1) {
                        int i = 0;
                        if (this.m_9236_().m_46791_() == Difficulty.NORMAL) {
                            i = 10;
                        } else if (this.m_9236_().m_46791_() == Difficulty.HARD) {
                            i = 40;
                        }

                        if (i > 0) {
                            living.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 20 * i, 1), this.m_150173_());
                            living.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 15 * i, 1), this.m_150173_());
                            living.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 10 * i, 1), this.m_150173_());
                            living.m_147207_(new MobEffectInstance(MobEffects.f_19602_, 1, 1), this.m_150173_());
                        }
                    }
                }
            } else {
                // Non-living entities other than item entities take a flat 20 from m_269264_,
                // ignoring power and multiplier.
                if (!(entity instanceof ItemEntity)) {
                    entity.m_6469_(entity.m_269291_().m_269264_(), 20);
                }
            }
        }
    }

    /**
     * Handles an impact in this order. First the directly hit entity, unless it is the owner,
     * which cancels the whole impact. Then a one-time splash and explosion on the server, guarded
     * by the persistent "exploded" flag. Then a sound for player owners, and finally discarding
     * the star on the server.
     */
    protected void m_6532_(HitResult hitResult) {
        float damage = this.getPower();
        HitResult.Type hitType = hitResult.m_6662_();
        if (hitType == HitResult.Type.ENTITY) {
            if (((EntityHitResult) hitResult).m_82443_() == this.m_19749_()) {
                return;
            }
            this.m_5790_((EntityHitResult) hitResult);
            this.m_9236_().m_214171_(GameEvent.f_157777_, hitResult.m_82450_(), GameEvent.Context.m_223719_(this, null));
        }
        // The splash uses the same base damage rule as m_5790_: POWER_STAR, or the wither's attack
        // damage.
        boolean wither = this.m_19749_() instanceof UomWither;
        if (wither) {
            damage = (float) ((UomWither) this.m_19749_()).getAttackDamage();
        }
        // "exploded" is set at the end of this block, so a second impact call on the same entity
        // cannot splash or explode again.
        if (!this.getPersistentData().m_128471_("exploded") && !this.m_9236_().f_46443_) {
            // The box is the block holding the hit point (coordinates floored), grown by 1.5 +
            // power/10 on every side. Power 10 gives 2.5, a box 6 blocks wide. The owner is
            // excluded.
            List<Entity> entities = this.m_9236_().m_45933_(this.m_19749_(), (new AABB(BlockPos.m_274561_(hitResult.m_82450_().f_82479_, hitResult.m_82450_().f_82480_, hitResult.m_82450_().f_82481_))).m_82400_(1.5F + this.getPower() / 10));
            // Nothing in the box is hurt unless the owner is a LivingEntity. The direct-hit entity
            // is recognized by comparing UUIDs.
            for (Entity entity : entities) {
                // The entity hit directly was already handled by m_5790_
                if (this.m_19749_() instanceof LivingEntity living && (hitType != HitResult.Type.ENTITY || !((EntityHitResult) hitResult).m_82443_().m_20148_().equals(entity.m_20148_()))) {
                    if (entity instanceof LivingEntity entity1) {
                        if (this.m_19749_() == entity1) {
                            continue;
                        }
                        // About half of the splashed living entities, chosen by Math.random, also
                        // get BAN_HEALING for 60 ticks at amplifier 7.
                        if (Math.random() < 0.5) {
                            entity1.m_7292_(new MobEffectInstance(ModMobEffects.BAN_HEALING.get(), 60, 7));
                        }
                        entity1.f_19802_ = 0;

                        if (this.m_19880_().contains("OriginMagicPower") && EntityActuallyHurt.isSecondPhaseApostleOrNot(entity1)) {
                            EntityASMUtil.addDelta(entity1, damage * this.getDamageMultiplier() * -0.15f);
                        }

                        // Every splashed living entity takes the normal hurt. With a UomWither
                        // owner it also takes actuallyHurt at half the wither's attack damage
                        // times the multiplier, so it is hurt twice.
                        boolean flag = entity1.m_6469_(ModDamageSources.causeDeathDsDamage(this.m_19749_()), damage * this.getDamageMultiplier());

                        if (wither) {
                            EntityActuallyHurt hurt = new EntityActuallyHurt(entity1);
                            hurt.actuallyHurt(ModDamageSources.causeDeathFeDamage(this.m_19749_()), (float) (((UomWither) this.m_19749_()).getAttackDamage() / 2.0 * this.getDamageMultiplier()), true);
                        }
                        if (flag && entity1.m_6084_()) {
                            this.m_19970_(living, entity1);
                        }
                    } else if (!(entity instanceof ItemEntity)) {
                        entity.m_6469_(entity.m_269291_().m_269264_(), 20);
                    }
                }
            }

            if (!this.getPersistentData().m_128471_("exploded")) {
                this.playExplosionAnimation();
                // Breaking blocks depends on Config.Common.star_explosion. The radius is damage/10
                // + 1, plus 1 for ShockwaveStarEntity, capped at 8. Example: damage 30 gives 4 (5
                // for a shockwave star), and damage 100 reaches the cap. The explosion sets no
                // fire, and if the Forge explosion-start event is cancelled, both explosion steps
                // are skipped.
                if (Config.Common.star_explosion) {
                    Explosion.BlockInteraction explosion$blockinteraction = Explosion.BlockInteraction.DESTROY;
                    NoDamageExplosion explosion = new NoDamageExplosion(this.m_9236_(), this, this.m_9236_().m_269111_().m_269036_(this, this), new ExplosionDamageCalculator(), this.m_20185_(), this.m_20186_(), this.m_20189_(), Math.min(damage / 10F + 1 + (this instanceof ShockwaveStarEntity ? 1 : 0), 8), false, explosion$blockinteraction);
                    if (!ForgeEventFactory.onExplosionStart(this.m_9236_(), explosion)) {
                        // m_46061_ must run first to collect the blocks that m_46075_ then breaks.
                        explosion.m_46061_();
                        explosion.m_46075_(true);
                    }
                }
            }

            this.getPersistentData().m_128379_("exploded", true);
        }

        // Pitch is 1 plus the difference of two random floats, so it falls between 0 and 2.
        if (this.m_19749_() instanceof Player) {
            this.m_5496_(SoundRegistry.BLACK_HOLE_CAST.get(), 3F, 1.0F + this.f_19796_.m_188501_() - this.f_19796_.m_188501_());
        }

        if (!this.m_9236_().f_46443_) {
            this.m_142467_(RemovalReason.DISCARDED);
        }
    }

    /**
     * Fills every trail slot with the spawn position from the packet before the base handling, so
     * the first trail samples start at the star rather than at zero coordinates.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        for (int i = 0; i < maxTrails; i++) {
            oldX[i] = packet.m_131500_();
            oldY[i] = packet.m_131501_();
            oldZ[i] = packet.m_131502_();
        }
        super.m_141965_(packet);
    }

    /**
     * Steps run in this order: the age check, the client trail runes, the base class logic, speed
     * capping, then homing for seeking stars.
     */
    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();

        // Once f_19797_ passes 100, the server removes the star as KILLED and sends three wave
        // effects of size 0.5, 0.38 and 0.3. The last two take f and f + 180 as their second angle
        // component. The client runs only m_142036_, which disables the renderer. The rest of this
        // method still runs afterwards.
        if (this.f_19797_ > 100){
            if(!this.m_9236_().f_46443_){
                this.m_142687_(RemovalReason.KILLED);
                var random = this.f_19796_;
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) this.m_20185_(), (float) this.m_20186_(), (float) this.m_20189_()),new Vector3f(360F* random.m_188501_()) ,0.5F));
                float f= 360F* random.m_188501_();
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) this.m_20185_(), (float) this.m_20186_(), (float) this.m_20189_()),new Vector3f(360F* random.m_188501_(),f,360F* random.m_188501_()) ,0.38F));
                PacketHandler.sendToAll(new WaveCustomRendererPacket(new Vector3f((float) this.m_20185_(), (float) this.m_20186_(), (float) this.m_20189_()),new Vector3f(360F* random.m_188501_(),f + 180F,360F* random.m_188501_()) ,0.3F));
            }else{
                m_142036_();
            }

        }

        // Two runes are spawned on the client on each call. One sits at the f_19790_ to f_19792_
        // position and one halfway from there to the current position, each with a random drift of
        // up to 0.01 per axis.
        if (this.m_9236_().f_46443_) {
            Vec3 delta = this.m_20182_().m_82520_(-this.f_19790_, -this.f_19791_, -this.f_19792_);
            RuneRenderer trailRune = new RuneRenderer(this.f_19790_, this.f_19791_, this.f_19792_,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    30, 15969816, 0xFFFFFFFF);
            trailRune.enable();
            RuneRenderer enchantRenderer = new RuneRenderer(this.f_19790_ + delta.f_82479_ * 0.5, this.f_19791_ + delta.f_82480_ * 0.5, this.f_19792_ + delta.f_82481_ * 0.5,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    (2.0 * this.f_19796_.m_188500_() - 1.0) * 0.01,
                    30, 15969816, 0xFFFFFFFF);
            enchantRenderer.enable();
        }

        super.m_8119_();
        // When speed is above 3, the push stored by the constructor is subtracted from the motion.
        // The client always qualifies. The server also needs the owner to be absent or not
        // removed, and the star's block to pass m_46805_.
        if ((this.m_9236_().f_46443_ || (owner == null || !owner.m_213877_()) && this.m_9236_().m_46805_(this.m_20183_()))
                && this.m_20184_().m_82553_() > 3) {
            this.m_20256_(this.m_20184_().m_82520_(-this.f_36813_, -this.f_36814_, -this.f_36815_));
        }

        // Only subclasses that return true from isSeek, such as SeekStarEntity, home. Grounded
        // stars, or those with speed at or below 1, stop here through isThisArrowFlying.
        if (isSeek()) {
            if (!isThisArrowFlying()) {
                return;
            }

            // Acquire target if level is server level
            if (!this.m_9236_().m_5776_()) {
                // A UomWither owner searches a wider fan, 60 degrees to each side instead of 30.
                if (owner instanceof UomWither) {
                    updateTarget(seekDistance, Math.PI / 3);
                } else {
                    updateTarget(seekDistance);
                }
            }
            // The client reads the synced TARGET id, so both sides steer toward the same entity.
            var targetEntity = this.m_9236_().m_6815_(this.getTargetId());
            if (targetEntity != null) {
                // Example: the target point is at offset (4, 0, 3), 5 blocks away, so targetVec is
                // (0.8, 0, 0.6) with length 1. With motion (2, 0, 0) the cosine is 1.6/2 = 0.8,
                // above 0.5. pytLen is sqrt(5), about 2.236, so the new motion is (2.8, 0, 0.6)
                // times 0.894, about (2.50, 0, 0.54), plus 0.045 upward.
                Vec3 targetVec = this.getVectorToTarget(targetEntity).m_82490_(seekFactor);

                Vec3 cm = this.getMotionVec();
                double cmLen = cm.m_82553_();
                double tgLen = targetVec.m_82553_();

                // Pythagorean theorem
                double pytLen = Math.sqrt(cmLen * cmLen + tgLen * tgLen);
                double cosTheta = cm.m_82526_(targetVec) / (cmLen * tgLen);
                // Targets more than 60 degrees off the current course are cleared on the server,
                // so the next search picks again.
                if (cosTheta > seekThreshold) {
                    Vec3 resVec = cm.m_82490_(cmLen / pytLen)
                            .m_82549_(targetVec.m_82490_(cmLen / pytLen));
                    this.m_20256_(resVec.m_82520_(0, 0.045F, 0));
                } else if (!this.m_9236_().m_5776_()) {
                    this.setTarget(null);
                }
            }
        }
    }

    /**
     * Keeps a live target; otherwise it searches a box and picks in priority order. First comes a
     * monster whose m_5448_ is the owner. Next comes any non-neutral monster passing m_142582_ on
     * this star. Last comes the living entity best aligned with the course, with a cosine above
     * 0.5. The choice is stored in TARGET, and the result may be null.
     */
    protected Entity updateTarget(double seekDistance, double seekAngle) {
        var targetId = this.getTargetId();
        Entity targetEntity = this.m_9236_().m_6815_(targetId);
        if (targetEntity != null && !targetEntity.m_6084_()) {
            targetEntity = null;
            this.setTarget(null);
        }
        if (targetEntity == null) {
            // The box starts as the star's point and grows to include two points at seekDistance
            // times the motion, rotated by plus and minus seekAngle. It then grows by
            // seekDistance/2 up and down. Example: at speed 2 with the default 5, the far points
            // are 10 blocks out and the box is 5 blocks taller.
            AABB base = new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_());
            AABB aabb = base;
            Vec3 cm = this.getMotionVec().m_82490_(seekDistance).m_82524_((float) seekAngle);
            aabb = aabb.m_82367_(base.m_82383_(cm));
            cm = this.getMotionVec().m_82490_(seekDistance).m_82524_((float) -seekAngle);
            aabb = aabb.m_82367_(base.m_82383_(cm));
            aabb = aabb.m_82377_(0.0, seekDistance * 0.5, 0.0);

            // -1 is below any cosine, but the comparison below also uses seekThreshold, so nothing
            // at or below 0.5 is ever picked.
            double dotMaxBound = -1;
            Entity entityToMark = null;

            // Filter living entities to which it can track to.
            List<LivingEntity> livingEntityList = this.m_9236_().m_45976_(LivingEntity.class, aabb);
            // The monster checks run first and return at once, so a monster aiming at the owner
            // wins over a better-aligned creature.
            List<LivingEntity> monsters = livingEntityList.stream().filter(l -> l instanceof Monster).toList();
            if (!monsters.isEmpty()) {
                for (var monster : monsters) {
                    if (((Monster) monster).m_5448_() == m_19749_()) {
                        setTarget(monster);
                        return monster;
                    }
                }
                for (var monster : monsters) {
                    // Neutral monsters are skipped here but can still be picked by the course
                    // check below.
                    if (monster instanceof NeutralMob) {
                        continue;
                    }
                    if (monster.m_142582_(this)) {
                        setTarget(monster);
                        return monster;
                    }
                }
            }

            // Skips the owner, entities failing m_142582_ on this star, and tamable animals owned
            // by the owner. The rest are scored by the cosine between the course and
            // getVectorToTarget. Example: cosines 0.6 and 0.9 pick the 0.9 entity, while a lone
            // 0.4 picks nothing.
            for (LivingEntity livingEntity : livingEntityList) {
                // Skip unrelated entities including shooter owner and tamed animals.
                if (!livingEntity.m_142582_(this)
                        || livingEntity == this.m_19749_()
                        || (this.m_19749_() != null && (livingEntity instanceof TamableAnimal animal
                        && animal.m_269323_() == this.m_19749_()))) {
                    continue;
                }

                Vec3 courseVec = this.getMotionVec().m_82541_();
                Vec3 marking = this.getVectorToTarget(livingEntity).m_82541_();

                double dotVal = courseVec.m_82526_(marking);
                if (dotVal > Math.max(dotMaxBound, seekThreshold)) {
                    dotMaxBound = dotVal;
                    entityToMark = livingEntity;
                }
            }

            if (entityToMark != null) {
                this.setTarget(entityToMark);
                return entityToMark;
            }
        }
        return targetEntity;
    }

    protected Entity updateTarget(double seekDistance) {
        return updateTarget(seekDistance, seekAngle);
    }

    /**
     * Copies the current motion into a new Vec3.
     */
    private Vec3 getMotionVec() {
        return new Vec3(this.m_20184_().m_7096_(), this.m_20184_().m_7098_(), this.m_20184_().m_7094_());
    }

    /**
     * Points from this star's position to the target's position, raised by the target's m_20192_.
     */
    private Vec3 getVectorToTarget(Entity targetEntity) {
        return new Vec3(targetEntity.m_20185_() - this.m_20185_(), targetEntity.m_20186_() + targetEntity.m_20192_() - this.m_20186_(), targetEntity.m_20189_() - this.m_20189_());
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
    }

    @Override
    public float m_6884_() {
        return 1.0F;
    }

    /**
     * On the client, the renderer is disabled and its entity removed with the same reason before
     * the base removal.
     */
    @Override
    public void m_142687_(RemovalReason reason) {
        if (this.m_9236_().f_46443_) {
            renderer.disable();
            this.renderer.entity.m_142467_(reason);
        }
        super.m_142687_(reason);
    }

    /**
     * Null-checked because the renderer exists only on clients that ran onjoin.
     */
    @Override
    public void m_142036_() {
        if (this.renderer != null) {
            renderer.disable();
        }
        super.m_142036_();
    }

    /**
     * Registers every synced value with its default: white opaque color, power and multiplier 1,
     * and no target (-1). They must be defined here before any getter or setter uses them.
     */
    @Override
    public void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(RED, 1F);
        this.f_19804_.m_135372_(GREEN, 1F);
        this.f_19804_.m_135372_(BLUE, 1F);
        this.f_19804_.m_135372_(ALPHA, 1F);
        this.f_19804_.m_135372_(DAMAGE_MULTIPLIER, 1F);
        this.f_19804_.m_135372_(POWER_STAR, 1F);
        this.f_19804_.m_135372_(TARGET, -1);
    }


    /**
     * Writes the synced values under the keys m_7378_ reads back: the color channels, power and
     * multiplier as floats, and the target id as an int.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        compound.m_128350_("Red", getRed());
        compound.m_128350_("Green", getGreen());
        compound.m_128350_("Blue", getBlue());
        compound.m_128350_("Alpha", getAlpha());
        compound.m_128405_("StarTarget", getTargetId());
        compound.m_128350_("PowerStar", getPower());
        compound.m_128350_("DamageMultiplier", getDamageMultiplier());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        this.setRed(compound.m_128457_("Red"));
        this.setGreen(compound.m_128457_("Green"));
        this.setBlue(compound.m_128457_("Blue"));
        this.setAlpha(compound.m_128457_("Alpha"));
        this.setTarget(compound.m_128451_("StarTarget"));
        this.setPower(compound.m_128457_("PowerStar"));
        this.setDamageMultiplier(compound.m_128457_("DamageMultiplier"));
    }

    public float getPower() {
        return this.f_19804_.m_135370_(POWER_STAR);
    }

    public void setPower(float power) {
        this.f_19804_.m_135381_(POWER_STAR, power);
    }


    public int getTargetId() {
        return this.f_19804_.m_135370_(TARGET);
    }

    /**
     * Null maps to -1; otherwise the entity's id is stored.
     */
    public void setTarget(Entity entity) {
        if (entity == null) {
            this.setTarget(-1);
        } else {
            this.setTarget(entity.m_19879_());
        }
    }

    public void setTarget(int id) {
        this.f_19804_.m_135381_(TARGET, id);
    }

    /**
     * Builds a new vector from the synced channels on each call, so changing the returned vector
     * leaves the star unchanged.
     */
    public Vector4f getColor() {
        return new Vector4f(getRed(), getGreen(), getBlue(), getAlpha());
    }

    /**
     * Writes all four synced channels and keeps the given vector object itself as color.
     */
    public void setColor(Vector4f color) {
        this.setRed(color.x);
        this.setGreen(color.y);
        this.setBlue(color.z);
        this.setAlpha(color.w);
        this.color = color;
    }

    /**
     * True when m_20096_ is false and the squared speed is above 1, meaning speed above 1.
     */
    private boolean isThisArrowFlying() {
        return !this.m_20096_() && this.m_20184_().m_82556_() > 1;
    }

    public float getRed() {
        return this.f_19804_.m_135370_(RED);
    }

    public void setRed(float f) {
        this.f_19804_.m_135381_(RED, f);
    }

    public float getGreen() {
        return this.f_19804_.m_135370_(GREEN);
    }

    public void setGreen(float f) {
        this.f_19804_.m_135381_(GREEN, f);
    }

    public float getBlue() {
        return this.f_19804_.m_135370_(BLUE);
    }

    public void setBlue(float f) {
        this.f_19804_.m_135381_(BLUE, f);
    }

    public float getAlpha() {
        return this.f_19804_.m_135370_(ALPHA);
    }

    public void setAlpha(float alpha) {
        this.f_19804_.m_135381_(ALPHA, alpha);
    }

    public float getDamageMultiplier() {
        return this.f_19804_.m_135370_(DAMAGE_MULTIPLIER);
    }

    public void setDamageMultiplier(float f) {
        this.f_19804_.m_135381_(DAMAGE_MULTIPLIER, f);
    }

    /**
     * False here; SeekStarEntity overrides it to turn on the homing steps in m_8119_.
     */
    public boolean isSeek() {
        return false;
    }

    /**
     * Id 0 counts as a target; only -1 and below mean none.
     */
    public boolean hasTarget() {
        return this.getTargetId() > -1;
    }

    /**
     * Looks up the target only while the cache is empty. Once filled, the same entity is returned
     * even if TARGET later changes or is cleared.
     */
    public Entity checkSaveTarget() {
        if (this.getTargetId() > -1 && targetEntity == null) {
            targetEntity = this.m_9236_().m_6815_(this.getTargetId());
        }
        return targetEntity;
    }

    /**
     * For index above 0, returns the sum of this and the previous slot divided by 2; slots 3 and 6
     * give 4.5. Index must be in 0 to 31.
     */
    public Vec3 getTrail(int index) {
        if (index > 0) return new Vec3((oldX[index] + oldX[index - 1]) / 2, (oldY[index] + oldY[index - 1]) / 2, (oldZ[index] + oldZ[index - 1]) / 2);
        // Index 0 has no previous slot, so its stored position is returned without averaging.
        return new Vec3(oldX[0], oldY[0], oldZ[0]);
    }

    /**
     * Same as StarEntity except that isSeek returns true, which turns on the homing steps in
     * m_8119_.
     */
    public static class SeekStarEntity extends StarEntity {
        public SeekStarEntity(EntityType<? extends StarEntity> entityType, Level level) {
            super(entityType, level);
        }

        public SeekStarEntity(Level level, LivingEntity owner, double d1, double d3, double d5) {
            super(level, owner, d1, d3, d5);
        }

        public SeekStarEntity(EntityType<? extends StarEntity> type, LivingEntity owner, double d1, double d3, double d5, Level level) {
            super(type, owner, d1, d3, d5, level);
        }

        public SeekStarEntity(EntityType<? extends StarEntity> type, double x, double y, double z, double d1, double d3, double d5, Level level) {
            super(type, x, y, z, d1, d3, d5, level);
        }

        @Override
        public boolean isSeek() {
            return true;
        }
    }

    /**
     * Flies like the plain star but gets an explosion radius one larger in m_6532_ and different
     * impact effects from playExplosionAnimation.
     */
    public static class ShockwaveStarEntity extends StarEntity {
        public ShockwaveStarEntity(EntityType<? extends StarEntity> entityType, Level level) {
            super(entityType, level);
        }

        public ShockwaveStarEntity(Level level, LivingEntity owner, double d1, double d3, double d5) {
            super(level, owner, d1, d3, d5);
        }

        public ShockwaveStarEntity(EntityType<? extends StarEntity> type, LivingEntity owner, double d1, double d3, double d5, Level level) {
            super(type, owner, d1, d3, d5, level);
        }

        public ShockwaveStarEntity(EntityType<? extends StarEntity> type, double x, double y, double z, double d1, double d3, double d5, Level level) {
            super(type, x, y, z, d1, d3, d5, level);
        }

        /**
         * Runs on impact in place of the base effect and needs a LivingEntity owner. It fires ball
         * lightning and sends a shock wave effect. Then, on the server with a target found, a coin
         * flip picks either a zap chain around the target or a fireball aimed at it.
         */
        @Override
        protected void playExplosionAnimation() {
            Level level = this.m_9236_();
            // Searches with reach 15, three times the normal 5, and stores the result in TARGET
            // like any search.
            Entity target = updateTarget(seekDistance * 3);

            if (this.m_19749_() instanceof LivingEntity owner) {

                var lightning = new BallLightning(owner.m_9236_(), owner);
                lightning.setDamage(getPower());
                // The ball lightning starts at the star, raised by a random amount from
                // m_216328_(2, 0.4), and takes POWER_STAR as its damage.
                lightning.m_146884_(this.m_20182_().m_82520_(0, owner.m_217043_().m_216328_(2, 0.4f), 0));
                // Without a living target, the lightning gets a small random motion. With one, it
                // flies at speed 2 toward the center of the target's box.
                Vec3 motion = new Vec3(owner.m_217043_().m_216328_(0, 0.4f), owner.m_217043_().m_216328_(0, 0.4f), owner.m_217043_().m_216328_(0, 0.4f));
                if (target instanceof LivingEntity target2) {
                    motion = target2.m_20191_().m_82399_().m_82546_(lightning.m_20182_()).m_82541_().m_82490_(2);
                }

                lightning.shoot(motion);
                owner.m_9236_().m_7967_(lightning);

                PacketHandler.sendToAll(new ShockWaveRenderPacket((float) this.m_20185_(), (float) (this.m_20186_() + 0.1f), (float) this.m_20189_(), 0.1F));

                if (!owner.m_9236_().f_46443_ && target != null) {
                    if (owner.m_217043_().m_188499_()) {
                        // Zap chain: the radius is half the power and the damage is power/1.5, so
                        // power 12 gives radius 6 and damage 8. Blastwave rings and electricity
                        // particles mark the target, and the camera shake uses twice the radius.
                        float radius = getPower() / 2;
                        var shockColor = new Vector3f(0.7f, 1, 1);
                        var coreColor = new Vector3f(1, 1, 1);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(shockColor, radius * 1.02f), target.m_20185_(), target.m_20186_() + 0.15f, target.m_20189_(), 1, 0, 0, 0, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(shockColor, radius * 0.98f), target.m_20185_(), target.m_20186_() + 0.15f, target.m_20189_(), 1, 0, 0, 0, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(coreColor, radius), target.m_20185_(), target.m_20186_() + 0.165f, target.m_20189_(), 1, 0, 0, 0, 0, true);
                        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(coreColor, radius), target.m_20185_(), target.m_20186_() + 0.135f, target.m_20189_(), 1, 0, 0, 0, 0, true);
                        MagicManager.spawnParticles(level, ParticleHelper.ELECTRICITY, target.m_20185_(), target.m_20186_() + 1.0f, target.m_20189_(), 80, 0.25, 0.25, 0.25, 0.7f + radius * 0.1f, false);

                        CameraShakeManager.addCameraShake(new CameraShakeData(level, 10, target.m_20182_(), radius * 2f));

                        Vec3 start = target.m_20191_().m_82399_();
                        float damageIn = getPower() / 1.5f;
                        // A zero-damage bolt, never added to the level, that is only passed to
                        // creepers caught in the chain.
                        LightningBolt dummyLightningBolt = new LightningBolt(EntityType.f_20465_, level);
                        dummyLightningBolt.setDamage(0);
                        dummyLightningBolt.m_20874_(true);
                        // Gathers entities near the target, excluding the target, that aren't
                        // friendly toward it and that it can see. The filter below also requires
                        // canHit and a distance under the radius, compared squared: radius 6 means
                        // under 36.
                        level.m_6249_(target, target.m_20191_().m_82377_(radius, radius, radius), target2 -> !DamageSources.isFriendlyFireBetween(target2, target) && Utils.hasLineOfSight(level, target, target2, true)).forEach(creature -> {
                            if (creature instanceof LivingEntity && (canHit(target, creature) && ((LivingEntity) creature).m_20280_(target) < radius * radius)) {
                                Vec3 dest = ((LivingEntity) creature).m_20191_().m_82399_();
                                ((ServerLevel) level).m_8767_(new ZapParticleOption(dest), start.f_82479_, start.f_82480_, start.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0);
                                MagicManager.spawnParticles(level, ParticleHelper.ELECTRICITY, creature.m_20185_(), creature.m_20186_() + creature.m_20206_() / 2, creature.m_20189_(), 10, creature.m_20205_() / 3, creature.m_20206_() / 3, creature.m_20205_() / 3, 0.1, false);
                                // Damage uses the owner's m_269425_ source rather than one tied to
                                // the star.
                                DamageSources.applyDamage(creature, damageIn, owner.m_269291_().m_269425_());
                                if (creature instanceof Creeper) {
                                    ((Creeper) creature).m_8038_((ServerLevel) level, dummyLightningBolt);
                                }
                            }
                        });

                        ((ServerLevel) level).m_8767_(new ZapParticleOption(start), start.f_82479_, start.f_82480_ + 4, start.f_82481_, 7, 4, 2.5, 4, 0.0);
                    } else {
                        // Fireball: damage equals power and its explosion radius is power/3. It
                        // spawns at a random offset from m_216328_ around the star's m_146892_
                        // point. With a living target it aims at the target's center at speed 1
                        // and a beam effect is sent; otherwise it reuses the ball lightning's
                        // random motion.
                        Vec3 origin = this.m_146892_();

                        var fireball = new MagicFireball(level, owner);
                        fireball.setDamage(getPower());
                        fireball.setExplosionRadius(getPower() / 3);
                        fireball.m_146884_(origin.m_82520_(f_19796_.m_216328_(0, 9.5), f_19796_.m_216328_(3, 1.5), f_19796_.m_216328_(0, 9.5)));

                        if (target instanceof LivingEntity target2) {
                            motion = target2.m_20191_().m_82399_().m_82546_(fireball.m_20182_()).m_82541_().m_82490_(1);
                            double[] d = RotationUtil.getRadiansFromMovement(motion.f_82479_, motion.f_82480_, motion.f_82481_);
                            // The radians from RotationUtil are divided by 0.017, close to a
                            // degree conversion: 1 radian gives about 58.8.
                            PacketHandler.sendToAll(new BeamBottomRendererPacket(fireball.m_20185_(), fireball.m_20186_(), fireball.m_20189_(), (float) d[0] / 0.017f, (float) d[1] / 0.017f, 100));
                        }

                        fireball.shoot(motion);
                        level.m_7967_(fireball);
                    }
                    // Sent after either branch, and only when a target was found on the server.
                    PacketHandler.sendToAll(new StarExplodeRendererPacket(m_20182_().m_252839_(), false));
                }
            }
        }

        /**
         * True when target differs from the first argument, passes m_6084_ and m_6087_, and fails
         * m_5833_. In the chain the first argument is the chain's center, so the center itself is
         * never zapped.
         */
        private boolean canHit(Entity owner, Entity target) {
            return target != owner && target.m_6084_() && target.m_6087_() && !target.m_5833_();
        }
    }

    /**
     * Block-only explosion that keeps its own copies of position, radius, source and interaction.
     * It gathers blocks in m_46061_ and breaks them in m_46075_, and none of its methods here
     * damage entities.
     */
    public static class NoDamageExplosion extends Explosion{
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
         * Block positions filled by m_46061_ and used by m_46075_ for breaking and fire; m_46080_
         * clears it.
         */
        private final ObjectArrayList<BlockPos> toBlow = new ObjectArrayList<>();
        /**
         * Returned by m_46078_; none of this class's methods add to it.
         */
        private final Map<Player, Vec3> hitPlayers = Maps.newHashMap();
        private final Vec3 position;

        /**
         * The base class gets an empty list, and this class's methods read the fields copied here.
         * A null damage source falls back to the level's explosion source for this explosion, and
         * a null calculator falls back to m_46062_.
         */
        public NoDamageExplosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator damageCalculator, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction blockInteraction) {
            super(level, source, x, y, z,radius,List.of());
            this.level = level;
            this.source = source;
            this.radius = radius;
            this.x = x;
            this.y = y;
            this.z = z;
            this.fire = fire;
            this.blockInteraction = blockInteraction;
            this.damageSource = damageSource == null ? level.m_269111_().m_269093_(this) : damageSource;
            this.damageCalculator = damageCalculator == null ? this.m_46062_(source) : damageCalculator;
            this.position = new Vec3(this.x, this.y, this.z);
        }

        /**
         * Merges a new drop into the existing drops. Each mergeable stack takes what fits, up to
         * 16, and the method returns as soon as the new stack is empty; any remainder becomes a
         * new entry at pos. Example: two mergeable stacks of 10 become 16, and the leftover 4 is
         * added as its own entry.
         */
        private static void m_46067_(ObjectArrayList<Pair<ItemStack, BlockPos>> drops, ItemStack stack, BlockPos pos) {
            int i = drops.size();

            for(int j = 0; j < i; ++j) {
                Pair<ItemStack, BlockPos> pair = drops.get(j);
                ItemStack itemstack = pair.getFirst();
                if (ItemEntity.m_32026_(itemstack, stack)) {
                    ItemStack itemstack1 = ItemEntity.m_32029_(itemstack, stack, 16);
                    drops.set(j, Pair.of(itemstack1, pair.getSecond()));
                    if (stack.m_41619_()) {
                        return;
                    }
                }
            }

            drops.add(Pair.of(stack, pos));
        }

        /**
         * A source entity gets a calculator bound to it; with no source, the shared default is
         * used.
         */
        private ExplosionDamageCalculator m_46062_(@Nullable Entity entity) {
            return entity == null ? EXPLOSION_DAMAGE_CALCULATOR : new EntityBasedExplosionDamageCalculator(entity);
        }

        /**
         * Casts rays from the 1352 points on the surface of a 16x16x16 grid (4096 minus 2744 inner
         * points), each normalized into a direction. Every ray starts with strength radius times
         * 0.7 to 1.3 and steps 0.3 blocks. Each step costs 0.225, plus (m_6617_ value + 0.3) times
         * 0.3 when the calculator gives one. Each block reached with strength left that m_6714_
         * approves is collected. Example: a value of 1 costs 0.39 on top of the 0.225 step.
         */
        public void m_46061_() {
            this.level.m_220400_(this.source, GameEvent.f_157812_, new Vec3(this.x, this.y, this.z));
            Set<BlockPos> set = Sets.newHashSet();

            int j;
            int k;
            for(j = 0; j < 16; ++j) {
                for(k = 0; k < 16; ++k) {
                    for(int l = 0; l < 16; ++l) {
                        // Only the grid's outer layer, where an index is 0 or 15, makes a ray.
                        if (j == 0 || j == 15 || k == 0 || k == 15 || l == 0 || l == 15) {
                            double d0 = (double)((float)j / 15.0F * 2.0F - 1.0F);
                            double d1 = (double)((float)k / 15.0F * 2.0F - 1.0F);
                            double d2 = (double)((float)l / 15.0F * 2.0F - 1.0F);
                            double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                            d0 /= d3;
                            d1 /= d3;
                            d2 /= d3;
                            float f = this.radius * (0.7F + this.level.f_46441_.m_188501_() * 0.6F);
                            double d4 = this.x;
                            double d6 = this.y;
                            double d8 = this.z;

                            for(; f > 0.0F; f -= 0.22500001F) {
                                BlockPos blockpos = BlockPos.m_274561_(d4, d6, d8);
                                BlockState blockstate = this.level.m_8055_(blockpos);
                                FluidState fluidstate = this.level.m_6425_(blockpos);
                                // A ray stops as soon as its block fails m_46739_.
                                if (!this.level.m_46739_(blockpos)) {
                                    break;
                                }

                                Optional<Float> optional = this.damageCalculator.m_6617_(this, this.level, blockpos, blockstate, fluidstate);
                                if (optional.isPresent()) {
                                    f -= (optional.get() + 0.3F) * 0.3F;
                                }

                                if (f > 0.0F && this.damageCalculator.m_6714_(this, this.level, blockpos, blockstate, f)) {
                                    set.add(blockpos);
                                }

                                d4 += d0 * (double)0.3F;
                                d6 += d1 * (double)0.3F;
                                d8 += d2 * (double)0.3F;
                            }
                        }
                    }
                }
            }

            // The set removes positions reached by several rays before they join toBlow.
            this.toBlow.addAll(set);

        }

        /**
         * Plays the sound on the client and shows a large or small particle. Then, for any
         * interaction other than KEEP, it breaks every collected block in shuffled order,
         * gathering merged drops that spawn after all blocks are done. Finally it sets fire if
         * fire was requested.
         */
        public void m_46075_(boolean spawnParticles) {
            if (this.level.f_46443_) {
                // Pitch is (1 + the difference of two random floats times 0.2) times 0.7, so it
                // falls between 0.56 and 0.84.
                this.level.m_7785_(this.x, this.y, this.z, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (this.level.f_46441_.m_188501_() - this.level.f_46441_.m_188501_()) * 0.2F) * 0.7F, false);
            }

            boolean flag = m_254884_();
            if (spawnParticles) {
                // The large particle needs a radius of 2 or more and block breaking enabled;
                // otherwise the small one is shown.
                if (!(this.radius < 2.0F) && flag) {
                    this.level.m_7106_(ParticleTypes.f_123812_, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
                } else {
                    this.level.m_7106_(ParticleTypes.f_123813_, this.x, this.y, this.z, 1.0D, 0.0D, 0.0D);
                }
            }

            if (flag) {
                ObjectArrayList<Pair<ItemStack, BlockPos>> objectarraylist = new ObjectArrayList<>();
                boolean flag1 = m_252906_() instanceof Player;
                Util.m_214673_(this.toBlow, this.level.f_46441_);
                ObjectListIterator<BlockPos> iterator = this.toBlow.iterator();

                while(iterator.hasNext()) {
                    BlockPos blockpos = iterator.next();
                    BlockState blockstate = this.level.m_8055_(blockpos);
                    // Air is skipped. Every other block gets onBlockExploded, whether or not it
                    // drops anything.
                    if (!blockstate.m_60795_()) {
                        BlockPos blockpos1 = blockpos.m_7949_();
                        this.level.m_46473_().m_6180_("explosion_blocks");
                        // Loot is built only on a ServerLevel and only for blocks that allow
                        // dropping from explosions. Drops are merged with m_46067_ at the position
                        // from m_7949_.
                        if (blockstate.canDropFromExplosion(this.level, blockpos, this) && this.level instanceof ServerLevel) {
                            ServerLevel serverlevel = (ServerLevel)this.level;
                            BlockEntity blockentity = blockstate.m_155947_() ? this.level.m_7702_(blockpos) : null;
                            LootParams.Builder lootparams$builder = (new LootParams.Builder(serverlevel)).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(blockpos)).m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_).m_287289_(LootContextParams.f_81462_, blockentity).m_287289_(LootContextParams.f_81455_, this.source);
                            // Only DESTROY_WITH_DECAY passes the radius into the loot params.
                            if (this.blockInteraction == BlockInteraction.DESTROY_WITH_DECAY) {
                                lootparams$builder.m_287286_(LootContextParams.f_81464_, this.radius);
                            }

                            blockstate.m_222967_(serverlevel, blockpos, ItemStack.f_41583_, flag1);
                            blockstate.m_287290_(lootparams$builder).forEach((stack) -> {
                                m_46067_(objectarraylist, stack, blockpos1);
                            });
                        }

                        blockstate.onBlockExploded(this.level, blockpos, this);
                        this.level.m_46473_().m_7238_();
                    }
                }

                // Drops are spawned only after every block has been processed, so merged stacks
                // land together.
                ObjectListIterator<Pair<ItemStack, BlockPos>> dropIterator = objectarraylist.iterator();

                while(dropIterator.hasNext()) {
                    Pair<ItemStack, BlockPos> pair = dropIterator.next();
                    Block.m_49840_(this.level, pair.getSecond(), pair.getFirst());
                }
            }

            if (this.fire) {
                ObjectListIterator<BlockPos> fireIterator = this.toBlow.iterator();

                while(fireIterator.hasNext()) {
                    BlockPos blockpos2 = fireIterator.next();
                    // Each collected position catches fire with a 1 in 3 chance, and only when it
                    // is air and the block below passes m_60804_.
                    if (this.random.m_188503_(3) == 0 && this.level.m_8055_(blockpos2).m_60795_() && this.level.m_8055_(blockpos2.m_7495_()).m_60804_(this.level, blockpos2.m_7495_())) {
                        this.level.m_46597_(blockpos2, BaseFireBlock.m_49245_(this.level, blockpos2));
                    }
                }
            }

        }

        public boolean m_254884_() {
            return this.blockInteraction != NoDamageExplosion.BlockInteraction.KEEP;
        }

        public DamageSource m_46077_() {
            return this.damageSource;
        }

        public Map<Player, Vec3> m_46078_() {
            return this.hitPlayers;
        }

        /**
         * Resolves the responsible living entity: a primed TNT's owner, a living source itself, or
         * a projectile's owner if that owner is living. Anything else gives null.
         */
        @Nullable
        public LivingEntity m_252906_() {
            if(this.source == null){
                return null;
            }else{
                Entity entity = source;
                if (entity instanceof PrimedTnt primedtnt) {
                    return primedtnt.m_19749_();
                } else if (entity instanceof LivingEntity livingentity) {
                    return livingentity;
                } else {
                    if (entity instanceof Projectile projectile) {
                        entity = projectile.m_19749_();
                        if (entity instanceof LivingEntity livingentity2) {
                            return livingentity2;
                        }
                    }

                    return null;
                }
            }
        }

        @Nullable
        public Entity m_253049_() {
            return this.source;
        }

        public void m_46080_() {
            this.toBlow.clear();
        }

        /**
         * Returns the live toBlow list, so changes made by a caller affect what m_46075_ breaks.
         */
        public List<BlockPos> m_46081_() {
            return this.toBlow;
        }

        public Vec3 getPosition(){
            return this.position;
        }

        @Nullable
        public Entity getExploder(){
            return this.source;
        }
    }
}
