/*
 * Defines a long-cast legendary spell, levels up to 10 with a one-second cooldown, that fires a
 * StarEntity projectile. onCast builds the star with a velocity taken from the caster's m_20154_
 * vector and scaled by a level-based factor. It then places the star at the caster's m_146892_
 * point, gives it power, a random color and full alpha, adds it to the level, and hands off to
 * AbstractSpell.onCast. getUniqueInfo shows the same getSpellPower value as damage and derives a
 * capped radius from it.
 */
package com.pribenia.uom.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.entity.StarEntity;
import com.pribenia.uom.register.TargetRegister;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.joml.Vector4f;

@AutoSpellRegister("star_arrow_spell")
@AutoSpellConfig
public class StarArrowSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "star_arrow_spell");
    /**
     * Built once per instance; getDefaultConfig always returns this same object.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setMaxLevel(10)
            .setCooldownSeconds(1)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    public StarArrowSpell() {
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 3;
        this.castTime = 15;
        this.baseManaCost = 30;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Radius is power / 5 + 3, capped at 16: a power of 25 gives 8.0, and any power of 65 or
        // more gives 16.0; both lines are truncated to one decimal.
        return List.of(
                Component.m_237110_(
                        "ui.irons_spellbooks.damage",
                        Utils.stringTruncation(getSpellPower(spellLevel, caster), 1)
                ),
                Component.m_237110_(
                        "ui.irons_spellbooks.radius",
                        Utils.stringTruncation(Math.min(getSpellPower(spellLevel, caster) / 5f + 3, 16f), 1)
                )
        );
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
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
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        try {
            // Integer division makes the factor 1 for levels 1 to 9 and 2 at level 10, which
            // doubles each velocity component.
            final int power = (spellLevel / 10) + 1;
            final StarEntity theStar = new StarEntity(
                    level,
                    entity,
                    entity.m_20154_().f_82479_ * power,
                    entity.m_20154_().f_82480_ * power,
                    entity.m_20154_().f_82481_ * power
            );
            theStar.m_5602_(entity);
            double posX = entity.m_146892_().f_82479_;
            double posY = entity.m_146892_().f_82480_;
            double posZ = entity.m_146892_().f_82481_;
            theStar.m_20343_(posX, posY, posZ);
            // setPower is called only when level.f_46443_ is false; otherwise it is skipped.
            if (!level.f_46443_) {
                theStar.setPower(this.getSpellPower(spellLevel, entity));
            }
            // The "OriginMagicPower" tag is added only when spellLevel exceeds 10.
            if (spellLevel > 10) {
                theStar.m_20049_("OriginMagicPower");
            }

            // Each of the four components is a separate m_188501_ draw from the caster's
            // m_217043_, so the color differs per cast; setAlpha(1) is applied afterwards.
            theStar.setColor(new Vector4f(
                    entity.m_217043_().m_188501_(),
                    entity.m_217043_().m_188501_(),
                    entity.m_217043_().m_188501_(),
                    entity.m_217043_().m_188501_()
            ));
            theStar.setAlpha(1);

            level.m_7967_(theStar);
        } catch (Throwable throwable) {
            // Any Throwable from building or adding the star lands here and is only printed, so
            // control still reaches super.onCast.
            throwable.printStackTrace();
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        // The bow charge animation plays while the long cast builds; no finish animation follows
        // it.
        return SpellAnimations.BOW_CHARGE_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.none();
    }
}
