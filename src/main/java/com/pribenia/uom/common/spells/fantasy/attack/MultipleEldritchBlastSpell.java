/*
 * Handles a targeted long cast: the charge plays a rotating particle show, and the release marks
 * the chosen target with blast data. checkPreCastConditions requires a target within 48 blocks.
 * While casting, onServerCastTick sends text and particle packets around the caster, and when
 * exactly 10 ticks remain it sends explosion and star packets at the point getCenter resolves.
 * onCast then writes duration, level, source and damage onto the target through EntityDataInjector
 * and starts a camera shake; it deals no damage itself. getUsedTime and getDamage supply the
 * numbers shared by the tooltip and the cast.
 */
package com.pribenia.uom.common.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.context.IronSpellContext;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.AwayParticleRendererPacket;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarExplodeRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.common.register.TargetRegister;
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
    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "multiple_eldritch_blast");
    /**
     * These defaults set legendary minimum rarity, at most level 5 and a 30 s cooldown; at level 5
     * the rarity overrides below switch to ORIGIN.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setMaxLevel(5)
            .setCooldownSeconds(30)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    public MultipleEldritchBlastSpell() {
        this.manaCostPerLevel = 25;
        this.baseSpellPower = 2;
        this.spellPowerPerLevel = 1;
        this.castTime = 80;
        this.baseManaCost = 280;
    }

    /**
     * Finds where the end-of-cast effects are drawn. If the cast data holds a target that
     * resolves, the result is that target's m_20182_ point. Otherwise it is the hit of a 48-block
     * raycast moved to relative ground within 6 blocks. Whenever targeting data is present, level
     * is cast to ServerLevel.
     */
    static Vec3 getCenter(Level level, LivingEntity entity, @Nullable MagicData playerMagicData) {
        Vec3 center = null;
        if (playerMagicData != null && playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData castTargetingData) {
            LivingEntity target = castTargetingData.getTarget((ServerLevel) level);
            if (target != null) {
                center = target.m_20182_();
            }
        }

        // This branch is also taken when getTarget returns null, so a point is returned in either
        // case.
        if (center == null) {
            center = Utils.raycastForEntity(level, entity, 48, true, 0.15f).m_82450_();
            center = Utils.moveToRelativeGroundLevel(level, center, 6);
        }
        return center;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Below level 5 the tooltip has three lines; from level 5 on, a fourth line shows damage *
        // 0.3 - 1. Beam count uses integer division: level 3 gives 22 / 2 = 11, and level 5 gives
        // 30 / 2 = 15.
        if (spellLevel < 5) {
            return List.of(
                    Component.m_237110_("ui.fantasy_ending.spell.beam_count", getUsedTime(spellLevel) / 2),
                    Component.m_237110_("ui.irons_spellbooks.damage", getDamage(spellLevel, caster) + 3),
                    Component.m_237110_("ui.fantasy_ending.spell.true_damage", getDamage(spellLevel, caster)));
        }
        return List.of(
                Component.m_237110_("ui.fantasy_ending.spell.beam_count", getUsedTime(spellLevel) / 2),
                Component.m_237110_("ui.irons_spellbooks.damage", getDamage(spellLevel, caster) + 3),
                Component.m_237110_("ui.fantasy_ending.spell.true_damage", getDamage(spellLevel, caster)),
                Component.m_237110_("ui.fantasy_ending.spell.health_blocking_value", getDamage(spellLevel, caster) * 0.3f - 1));
    }

    @Override
    public int getCastTime(int spellLevel) {
        // Adds 15 ticks per level to the inherited value, so level 5 casts 75 ticks longer than
        // the inherited value alone.
        return super.getCastTime(spellLevel) + (spellLevel * 15);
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
    public java.util.Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.FIRE_BOMB_CHARGE.get());
    }

    @Override
    public java.util.Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // The 48-block range matches the raycast distance getCenter falls back to.
        return Utils.preCastTargetHelper(level, entity, playerMagicData, this, 48, 2, true);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        try {
            // Nothing is recorded unless the cast data carries a target and the level is a
            // ServerLevel; if the target no longer resolves, only super.onCast runs.
            if (playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetEntityCastData && level instanceof ServerLevel serverLevel) {
                LivingEntity living = targetEntityCastData.getTarget(serverLevel);
                if (living != null) {
                    // The target entity holds these four values; the source is stored as the
                    // caster's m_20148_ value wrapped in an Optional.
                    EntityDataInjector.setMebTime(living, getUsedTime(spellLevel));
                    EntityDataInjector.setMebLevel(living, spellLevel);
                    EntityDataInjector.setMebSource(living, Optional.of(entity.m_20148_()));
                    EntityDataInjector.setMebDamage(living, getDamage(spellLevel, entity));
                    // The shake lasts 5 ticks longer than getUsedTime and is centred on the
                    // caster. Its last argument, (8 + level) * 2, gives 18 at level 1 and 26 at
                    // level 5.
                    CameraShakeManager.addCameraShake(
                            new CameraShakeData(
                                    level, getUsedTime(spellLevel) + 5, entity.m_20182_(), (8 + spellLevel) * 2f
                            ));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Each axis is shifted by its own m_216328_(0.0, 3.0) draw, and the packet is broadcast
        // with 40 and 0xFFFFFFFF.
        Vec3 vec3 = entity.m_20182_().m_82520_(entity.m_217043_().m_216328_(0.0, 3.0), entity.m_217043_().m_216328_(0.0, 3.0), entity.m_217043_().m_216328_(0.0, 3.0));
        PacketHandler.sendToAll(new RandomTextDancingRendererPacket(
                vec3.f_82479_,
                vec3.f_82480_,
                vec3.f_82481_,
                entity.m_217043_().m_188500_() * 0.1 - 0.05,
                entity.m_217043_().m_188500_() * 0.07,
                entity.m_217043_().m_188500_() * 0.1 - 0.05,
                40, 0xFFFFFFFF));
        int maxCast = getCastTime(spellLevel);
        int time = entity.f_19797_ % maxCast;
        // This is the orbit phase. With magic data it is twice the completion fraction, giving two
        // turns over the cast. Without it, the tick count modulo the cast time gives one turn per
        // cast length.
        float partial = playerMagicData != null ? playerMagicData.getCastCompletionPercent() * 2 : (float) time / maxCast;
        // The 0.017 factor is a rounded degrees-to-radians step, so a full 360 degrees maps to
        // 6.12 radians rather than 2 pi.
        float radians = partial * 360 * 0.017f;
        {
            // The first stream orbits at radius 2 on the cos/sin side and rises by partial * 0.5.
            // It moves outward at 0.07 times its offset with an upward speed of 0.1; at a partial
            // of 0.5 it sits 0.25 above m_20186_.
            double yB = entity.m_20186_();
            double xB = MathUtils.cos(radians) * 2;
            double zB = MathUtils.sin(radians) * 2;
            for (int i = 0; i < entity.m_217043_().m_216339_(2, 3); i++) {
                double x = xB + entity.m_20208_(0.02f);
                double z = zB + entity.m_20262_(0.02f);
                double y = yB + partial * 0.5;
                PacketHandler.sendToAll(new AwayParticleRendererPacket(x, y, z, xB * 0.07, 0.1, zB * 0.07, 65));
            }
        }

        {
            // The second stream mirrors the first through the centre: it sits on the opposite
            // side, sinks by partial * 0.5, and moves outward more slowly at 0.05 with a downward
            // speed of 0.1.
            double yB = entity.m_20186_();
            double xB = -MathUtils.cos(radians) * 2;
            double zB = -MathUtils.sin(radians) * 2;
            for (int i = 0; i < entity.m_217043_().m_216339_(2, 3); i++) {
                double x = xB + entity.m_20208_(0.02f);
                double z = zB + entity.m_20262_(0.02f);
                double y = yB - partial * 0.5;
                PacketHandler.sendToAll(new AwayParticleRendererPacket(x, y, z, xB * 0.05, -0.1, zB * 0.05, 65));
            }
        }

        // The center is recomputed every tick, so the tick that fires the effects uses the
        // target's position at that moment.
        Vec3 center = getCenter(level, entity, playerMagicData);

        // These effects fire once per cast, when exactly 10 ticks remain; without magic data the
        // remaining time cannot be read, so they are skipped. The explosion packet is followed by
        // the same two star packets the multi-star spell sends before its cast.
        if (playerMagicData != null && playerMagicData.getCastDurationRemaining() == 10) {
            StarExplodeRendererPacket packet = new StarExplodeRendererPacket(center.m_252839_());
            PacketHandler.sendToAll(packet);

            StarOfDavidRendererPacket p1 = new StarOfDavidRendererPacket(center.m_252839_().add(0, 0.017f, 0), new Vector3f(Float.NaN));
            PacketHandler.sendToAll(p1);
            StarOfDavidRendererPacket p2 = new StarOfDavidRendererPacket(center.m_252839_().add(0, 0.237f, 0), new Vector3f(Float.NaN), true, false, 2f, 0.65f);
            PacketHandler.sendToAll(p2);
        }

        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    public int getUsedTime(int level) {
        // Duration in ticks written to the target: 14 at level 1 and 30 at level 5. The beam count
        // and the shake length also derive from it.
        return 10 + level * 4;
    }

    public float getDamage(int level, Entity source) {
        // This is 2 plus the power times 1.5; the tooltip shows this plus 3 as damage and this
        // value alone as true damage.
        return 2f + getSpellPower(level, source) * 1.5f;
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.CHARGE_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.none();
    }

    @Override
    public int getMaxRarity() {
        // Rarity ranges from legendary up to the ORIGIN value from IronSpellContext; getRarity
        // gives legendary for levels below 5 and ORIGIN from level 5 on.
        return IronSpellContext.ORIGIN().getValue();
    }

    @Override
    public int getMinRarity() {
        return SpellRarity.LEGENDARY.getValue();
    }

    @Override
    public SpellRarity getRarity(int level) {
        return level < 5 ? SpellRarity.LEGENDARY : IronSpellContext.ORIGIN();
    }
}
