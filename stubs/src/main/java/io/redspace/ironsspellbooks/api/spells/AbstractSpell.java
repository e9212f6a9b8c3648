// Stand-in for Iron's Spellbooks' AbstractSpell (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

/**
 * A spell: id, school, level range, rarity per level, mana cost, cast time, power, and the cast
 * callbacks a caster runs.
 */
public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;
    private final int maxRarity;

    public AbstractSpell() {
        this.maxRarity = SpellRarity.LEGENDARY.getValue();
    }

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public String getSpellName() {
        return getSpellResource().m_135815_();
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public boolean isEnabled() {
        return getDefaultConfig().enabled;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return getDefaultConfig().maxLevel;
    }

    public int getMinRarity() {
        return getDefaultConfig().minRarity.getValue();
    }

    public int getMaxRarity() {
        return maxRarity;
    }

    /**
     * Rarity climbs evenly from the minimum rarity at the minimum level to the maximum rarity at
     * the maximum level, capped at LEGENDARY.
     */
    public SpellRarity getRarity(int level) {
        SpellRarity cap = SpellRarity.LEGENDARY;
        int min = getMinRarity();
        int max = getMaxRarity();
        int minLevel = getMinLevel();
        int maxLevel = getMaxLevel();
        int index;
        if (maxLevel <= minLevel) {
            index = max;
        } else {
            float progress = (float) (level - minLevel) / (float) (maxLevel - minLevel);
            index = min + (int) Math.floor(progress * (max - min));
        }
        index = Math.max(0, Math.min(index, cap.getValue()));
        return SpellRarity.values()[index];
    }

    public int getManaCost(int level) {
        return baseManaCost + manaCostPerLevel * (level - 1);
    }

    public int getCastTime(int level) {
        return castTime;
    }

    /**
     * Cooldown in ticks.
     */
    public int getSpellCooldown() {
        // The cooldown comes from the default config. Iron's Spellbooks reads it from its server
        // spell config, so a configured cooldown has no effect here; for example, 2.5 seconds
        // gives 50 ticks.
        return (int) (getDefaultConfig().cooldownInSeconds * 20);
    }

    public float getSpellPower(int level, @Nullable Entity caster) {
        // Iron's Spellbooks also multiplies by the spell's configured power multiplier; this stub
        // leaves that out. For example, base 10 and 2 per level give 14 at level 3, times the
        // caster's multiplier.
        float power = baseSpellPower + spellPowerPerLevel * (level - 1);
        if (caster instanceof LivingEntity living) {
            power *= getEntityPowerMultiplier(living);
        }
        return power;
    }

    /**
     * The caster's general spell power times its power in this spell's school; 1 without a caster.
     */
    public float getEntityPowerMultiplier(@Nullable LivingEntity entity) {
        if (entity == null) {
            return 1.0F;
        }
        float multiplier = (float) attributeValue(entity, AttributeRegistry.SPELL_POWER);
        SchoolType school = getSchoolType();
        if (school != null) {
            multiplier *= school.getPowerFor(entity);
        }
        return multiplier;
    }

    /**
     * The entity's value of the attribute; 1 when the attribute is not registered or the entity
     * lacks it.
     */
    static double attributeValue(LivingEntity entity, RegistryObject<Attribute> attribute) {
        // Gives 1 for an attribute that is not registered or an entity that lacks it. Minecraft's
        // getAttributeValue, which the library uses, throws in that case.
        AttributeInstance instance = attribute == null || !attribute.isPresent() ? null : entity.m_21051_(attribute.get());
        return instance == null ? 1.0 : instance.m_22135_();
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    public void playSound(Optional<SoundEvent> sound, Entity entity) {
        sound.ifPresent(soundEvent -> entity.m_5496_(soundEvent, 2.0F, 0.9F + Utils.random.nextFloat() * 0.2F));
    }

    public AnimationHolder getCastStartAnimation() {
        return getCastType() == CastType.LONG ? SpellAnimations.ANIMATION_LONG_CAST : AnimationHolder.none();
    }

    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.none();
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        playSound(getCastStartSound(), entity);
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        playSound(getCastFinishSound(), entity);
    }
}
