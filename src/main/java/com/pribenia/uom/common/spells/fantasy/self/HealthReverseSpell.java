/*
 * A legendary long-cast self spell that, when it finishes on the server, shrinks the caster's
 * stored health delta and gives them a health-reverse effect. While the player channels it, each
 * server cast tick sends a floating-text particle packet to every client. On completion, onCast
 * scales the delta and applies the effect, and getUniqueInfo shows a healing figure and the
 * reduction percent. Both the reduction and that tooltip figure come from getAmplifierForLevel,
 * which grows with spell level and the caster's power multiplier.
 */
package com.pribenia.uom.common.spells.fantasy.self;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.util.entity.EntityASMUtil;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AutoSpellRegister("health_reverse")
@AutoSpellConfig
public class HealthReverseSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "health_reverse");
    /**
     * Legendary is the lowest rarity; levels go up to 5 with a 35-second cooldown, drawing on the
     * fantasy school resource.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.LEGENDARY).setMaxLevel(5).setCooldownSeconds(35.0).setSchoolResource(TargetRegister.FANTASY_RESOURCE).build();

    public HealthReverseSpell() {
        // Mana is 140 at the base plus 28 for each level, and spell power stays level-driven only
        // through spellPowerPerLevel.
        this.manaCostPerLevel = 28;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 5;
        this.castTime = 60;
        this.baseManaCost = 140;
    }

    public @NotNull List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The healing figure is level*10 plus 140 times the level clamped to 0..5, so level 3
        // shows 30+420=450. The reduction line uses the same 50 cap as onCast, expressed in
        // percent.
        return List.of(Component.translatable("ui.irons_spellbooks.healing", Utils.stringTruncation(spellLevel * 10 + 140 * Math.min(Math.max(0, spellLevel), 5), 1)), Component.translatable("ui.fantasy_ending.spell.health_blocking_value.reduce", Math.min(50.0F,getAmplifierForLevel(spellLevel,caster))));
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public @NotNull DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.HOLY_CAST.get());
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // The particle origin sits one view-vector length in front of the caster.
        Vec3 pos = entity.position().add(entity.getViewVector(1.0F));
        // Velocity is random in x and z within -0.05..0.05 and upward within 0..0.07; the particle
        // lives 40 and uses colour 0x3F48CC.
        PacketHandler.sendToAll(new RandomTextDancingRendererPacket(pos.x, pos.y, pos.z, entity.getRandom().nextDouble() * 0.1d - 0.05d, entity.getRandom().nextDouble() * 0.07d, entity.getRandom().nextDouble() * 0.1d - 0.05d, 40, 0x3F48CC));
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void playSound(Optional<SoundEvent> sound, Entity entity) {
        // Volume 2.0 with a pitch randomised between 0.5 and 0.7.
        sound.ifPresent(soundEvent -> entity.playSound(soundEvent, 2.0F, 0.5F + Utils.random.nextFloat() * 0.2F));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only the server changes health data and effects.
        if (!world.isClientSide()) {
            // The amplifier is read as a percent and capped at 50, so the delta is never cut below
            // half; at level 3 with multiplier 1 the amplifier is 9 and the factor is 0.91.
            float percent = 1.0f - Math.min(0.5f,this.getAmplifierForLevel(spellLevel,entity) / 100.0f);
            EntityASMUtil.setHealthDelta(entity, EntityASMUtil.getHealthDelta(entity) * percent);
            // Duration is 140 plus 10 per level in ticks, and the amplifier is level-1 clamped to
            // 0..4, so level 3 gives 170 ticks at amplifier 2.
            entity.addEffect(new MobEffectInstance((MobEffect) ModMobEffects.HEALTH_REVERSE.get(), 140 + (10 * spellLevel), Math.min(Math.max(0, spellLevel - 1), 4)));
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public @NotNull AnimationHolder getCastStartAnimation() {
        return SpellAnimations.ANIMATION_LONG_CAST;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.SELF_CAST_ANIMATION;
    }

    private float getAmplifierForLevel(int spellLevel, LivingEntity caster) {
        // Level 1 always yields 5 regardless of power; each further level adds twice the caster's
        // power multiplier, e.g. level 5 with multiplier 1.5 gives 5+4*1.5*2=17.
        return 5.0F + (float)(spellLevel - 1) * getEntityPowerMultiplier(caster) * 2.0F;
    }

}
