/*
 * Defines a long-cast, targeted fantasy-school spell that marks a living target with duration,
 * level, caster and damage data through EntityDataInjector. checkPreCastConditions hands the
 * target check to Utils.preCastTargetHelper with a range of 48. While the spell charges, each
 * server tick broadcasts a text particle and two mirrored particle spirals around the caster. When
 * exactly 10 ticks of casting remain, a star burst and two Star of David renders appear at the
 * point chosen by getCenter. onCast then writes the Meb data onto the resolved target and adds a
 * camera shake. getUsedTime ties together the mark's duration, the shake's length and the hit
 * count shown by getDamageString.
 */
package com.pribenia.uom.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.context.IronSpellContext;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.register.TargetRegister;
import com.pribenia.uom.util.entity.EntityDataInjector;
import com.pribenia.uom.util.other.MathUtils;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

@AutoSpellRegister("multiple_eldritch_blast")
@AutoSpellConfig
public class MultipleEldritchBlastSpell extends AbstractSpell {
    /**
     * The namespace and path here must match the spell id used for registration and lookup.
     */
    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "multiple_eldritch_blast");


    /**
     * The rarity floor comes from IronSpellContext.ORIGIN(), the same value getRarity returns for
     * every level.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(IronSpellContext.ORIGIN())
            .setMaxLevel(5)
            .setCooldownSeconds(30)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    /**
     * The low base power of 2, plus 1 per level, is what getDamageString scales by 1.3 and adds 6
     * to; setMebDamage receives the raw value.
     */
    public MultipleEldritchBlastSpell() {
        this.manaCostPerLevel = 25;
        this.baseSpellPower = 2;
        this.spellPowerPerLevel = 1;
        this.castTime = 80;
        this.baseManaCost = 280;
    }

    /**
     * Uses the stored cast target's m_20182_() when there is one. If there is no
     * TargetEntityCastData, or the target does not resolve, it raycasts 48 blocks from the caster
     * and moves the hit point to ground level within 6 blocks. When target data is present, level
     * must be a ServerLevel because of the cast.
     */
    static Vec3 getCenter(Level level, LivingEntity entity, @Nullable MagicData playerMagicData) {
        Vec3 center = null;
        if (playerMagicData != null && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
            LivingEntity target = castTargetingData.getTarget((ServerLevel) level);
            if (target != null) {
                center = target.m_20182_();
            }
        }
        if (center == null) {
            center = Utils.raycastForEntity(level, entity, 48.0f, true, 0.15f).m_82450_();
            center = Utils.moveToRelativeGroundLevel(level, center, 6);
        }
        return center;
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage", getDamageString(spellLevel, caster)));
    }

    @Override
    public SpellRarity getRarity(int level) {
        return IronSpellContext.ORIGIN();
    }

    @Override
    public int getCastTime(int spellLevel) {
        // Adds 15 ticks per level on top of the inherited cast time.
        return super.getCastTime(spellLevel) + spellLevel * 15;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.FIRE_BOMB_CHARGE.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return Utils.preCastTargetHelper(level, entity, playerMagicData, this, 48, 2.0f, true);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The data is written only when the cast carries TargetEntityCastData and runs on a
        // ServerLevel. The camera shake sits in the same branch, so a cast without target data
        // only calls super.
        if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetEntityCastData && level instanceof ServerLevel serverLevel) {
            LivingEntity living = targetEntityCastData.getTarget(serverLevel);
            if (living != null) {
                // The mark lasts getUsedTime ticks, for example 10 + 3 * 4 = 22 at level 3. The
                // source is stored as an Optional of the caster's m_20148_().
                EntityDataInjector.setMebTime(living, getUsedTime(spellLevel));
                EntityDataInjector.setMebLevel(living, spellLevel);
                EntityDataInjector.setMebSource(living, Optional.of(entity.m_20148_()));
                EntityDataInjector.setMebDamage(living, getSpellPower(spellLevel, entity));
            }
            // The shake lasts 5 ticks longer than the mark, and its strength is (8 + level) * 2,
            // for example 22 at level 3.
            CameraShakeManager.addCameraShake(new CameraShakeData(getUsedTime(spellLevel) + 5, entity.m_20182_(), (8 + spellLevel) * 2.0f));
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        Vec3 pos = entity.m_20182_().m_82520_(entity.m_217043_().m_216328_(0.0, 3.0), entity.m_217043_().m_216328_(0.0, 3.0), entity.m_217043_().m_216328_(0.0, 3.0));
        PacketHandler.sendToAll(new RandomTextDancingRendererPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                entity.m_217043_().m_188500_() * 0.1 - 0.05, entity.m_217043_().m_188500_() * 0.07, entity.m_217043_().m_188500_() * 0.1 - 0.05, 40, -1));
        // Without magic data, progress is f_19797_ wrapped by the cast time, so it ranges from 0
        // to just under 1. With magic data, progress is the doubled completion percent.
        int maxCast = getCastTime(spellLevel);
        int time = entity.f_19797_ % maxCast;
        float partial = playerMagicData != null ? playerMagicData.getCastCompletionPercent() * 2 : ((float) time / maxCast);
        // The factor 0.017 approximates degrees-to-radians, so a progress of 1 gives about 6.12
        // radians.
        float radians = partial * 360 * 0.017f;
        // Rising spiral of particles
        double baseY = entity.m_20186_();
        // The rising spiral's point sits 2 blocks out at the current angle. Its velocity points
        // outward at 0.07 of that offset and rises by 0.1, and y climbs with progress.
        double offsetX = MathUtils.cos(radians) * 2.0;
        double offsetZ = MathUtils.sin(radians) * 2.0;
        for (int i = 0; i < entity.m_217043_().m_216339_(2, 3); i++) {
            double x = offsetX + entity.m_20208_(0.02f);
            double z = offsetZ + entity.m_20262_(0.02f);
            double y = baseY + partial * 0.5;
            PacketHandler.sendToAll(new AwayParticleRendererPacket(x, y, z, offsetX * 0.07, 0.1, offsetZ * 0.07, 65));
        }
        // Opposite, sinking spiral of particles
        double oppositeBaseY = entity.m_20186_();
        // The mirrored spiral is half a turn away. It moves outward at 0.05 of its offset and down
        // by 0.1, and y drops with progress.
        double oppositeOffsetX = -MathUtils.cos(radians) * 2.0;
        double oppositeOffsetZ = -MathUtils.sin(radians) * 2.0;
        for (int i = 0; i < entity.m_217043_().m_216339_(2, 3); i++) {
            double x = oppositeOffsetX + entity.m_20208_(0.02f);
            double z = oppositeOffsetZ + entity.m_20262_(0.02f);
            double y = oppositeBaseY - partial * 0.5;
            PacketHandler.sendToAll(new AwayParticleRendererPacket(x, y, z, oppositeOffsetX * 0.05, -0.1, oppositeOffsetZ * 0.05, 65));
        }
        // The center is recomputed every tick, including a raycast when no target resolves, even
        // though it is used only on the tick matched below.
        Vec3 center = getCenter(level, entity, playerMagicData);
        // The burst fires once, when exactly 10 ticks of casting remain. A cast stopped before
        // that tick never shows it.
        if (playerMagicData != null && playerMagicData.getCastDurationRemaining() == 10) {
            StarExplodeRendererPacket packet = new StarExplodeRendererPacket(
                    center.m_252839_());
            PacketHandler.sendToAll(packet);
            StarOfDavidRendererPacket packet1 = new StarOfDavidRendererPacket(
                    center.m_252839_().add(0.0F, 0.017F, 0.0F),
                    new Vector3f(Float.NaN)
            );
            PacketHandler.sendToAll(packet1);
            StarOfDavidRendererPacket packet2 = new StarOfDavidRendererPacket(
                    center.m_252839_().add(0.0F, 0.237F, 0.0F),
                    new Vector3f(Float.NaN),
                    true, false,
                    2.0F, 0.65F);
            PacketHandler.sendToAll(packet2);
        }
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    public int getUsedTime(int level) {
        // The mark lasts 14 ticks at level 1 and 30 ticks at level 5.
        return 10 + level * 4;
    }

    public String getDamageString(int level, Entity source) {
        // The string reads as hit count times per-hit damage. At level 3 with a power of 5 it
        // shows "11 * 12.50", from 22 / 2 = 11 and 6 + 5 * 1.3 = 12.5. String.format uses the
        // default locale, so the decimal separator can differ.
        return (getUsedTime(level) / 2) + " * " + String.format("%.2f", 6 + getSpellPower(level, source) * 1.3f);
    }

    @Override
    public AnimationHolder getCastStartAnimation(){
        return SpellAnimations.CHARGE_ANIMATION;
    }
    @Override
    public AnimationHolder getCastFinishAnimation(){
        return AnimationHolder.none();
    }
}
