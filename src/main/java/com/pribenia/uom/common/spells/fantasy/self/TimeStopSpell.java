/*
 * Defines an instant Iron's Spellbooks spell whose cast sets the caster's time-stop counter and
 * then starts the stop through endinglib's TimeStopUtils. getStopTicks supplies the duration to
 * both onCast and the tooltip in getUniqueInfo, so the shown length and the real one agree. The
 * rarity, level cap, cooldown and school come from defaultConfig, which getDefaultConfig returns.
 */
package com.pribenia.uom.common.spells.fantasy.self;

import com.pribenia.endinglib.util.time.TimeStopEntityData;
import com.pribenia.endinglib.util.time.TimeStopUtils;
import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.register.TargetRegister;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Instant self spell that stops time for everything but the caster, 20 ticks per level: level 9
 * stops it for 180 ticks, as long as the boss's own time stop.
 */
@AutoSpellRegister("time_stop")
@AutoSpellConfig
public class TimeStopSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "time_stop");
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.LEGENDARY).setMaxLevel(10).setCooldownSeconds(60.0).setSchoolResource(TargetRegister.FANTASY_RESOURCE).build();

    /**
     * The mana cost is a base of 200 plus 30 per level. Spell power stays at zero because
     * getStopTicks reads only the level.
     */
    public TimeStopSpell() {
        this.manaCostPerLevel = 30;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
        this.baseManaCost = 200;
    }

    /**
     * The duration grows linearly with no clamp: level 1 gives 20 ticks, level 10 gives 200, and
     * level 0 gives 0.
     */
    public int getStopTicks(int spellLevel) {
        return spellLevel * 20;
    }

    public @NotNull List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The tick count is turned back into seconds and cut to one decimal place, so level 3
        // gives 60 ticks and shows as 3 seconds.
        return List.of(Component.translatable("ui.irons_spellbooks.effect_length", Utils.stringTruncation(getStopTicks(spellLevel) / 20f, 1) + "s"));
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
        return CastType.INSTANT;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The time stop is started on the server only.
        if (!level.isClientSide()) {
            // The counter is written before use(true, entity) is called, and only on the server.
            // super.onCast still runs on both sides.
            TimeStopEntityData.setTimeStopCount(entity, getStopTicks(spellLevel));
            TimeStopUtils.use(true, entity);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
