/*
 * Launches a single StarEntity from the caster along its m_20154_ direction after a short
 * long-type cast. onCast builds the star, places it at the m_146892_ point, gives it the spell's
 * power and a random colour, and adds it to the level. The tooltip reports the same power and a
 * radius derived from it. A failure during onCast is printed, and the base cast still completes.
 */
package com.pribenia.uom.common.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.register.TargetRegister;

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
     * These defaults allow up to 10 levels with a 1 s cooldown, so level 10 is the only level at
     * which the velocity multiplier in onCast reaches 2.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setMaxLevel(10)
            .setCooldownSeconds(1)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    /**
     * A base power of 10 rising by 3 per level feeds the inherited getSpellPower used for both
     * damage and star power.
     */
    public StarArrowSpell() {
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 3;
        this.castTime = 15;
        this.baseManaCost = 30;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int pSpellLevel, LivingEntity pCaster) {
        return List.of(
                Component.m_237110_("ui.irons_spellbooks.damage", Utils.stringTruncation(getSpellPower(pSpellLevel, pCaster), 1)),
                Component.m_237110_("ui.irons_spellbooks.radius", Utils.stringTruncation(Math.min(3 + getSpellPower(pSpellLevel, pCaster) / 5, 16), 1))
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
    public java.util.Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    @Override
    public java.util.Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.ENDER_CAST.get());
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        try {
            // Integer division gives 1 for levels 1 to 9 and 2 for level 10, which doubles the
            // launch velocity.
            int power = (spellLevel / 10) + 1;
            StarEntity theStar = new StarEntity(level, entity, entity.m_20154_().f_82479_ * power, entity.m_20154_().f_82480_ * power, entity.m_20154_().f_82481_ * power);
            theStar.m_5602_(entity);
            double originX = entity.m_146892_().f_82479_;
            double originY = entity.m_146892_().f_82480_;
            double originZ = entity.m_146892_().f_82481_;
            // There is no offset here, so the star starts exactly at the m_146892_ point.
            theStar.m_20343_(originX, originY, originZ);
            // Power is assigned only when f_46443_ is false.
            if (!level.f_46443_) {
                theStar.setPower(getSpellPower(spellLevel, entity));
            }
            // The OriginMagicPower tag is added only above level 10, which the default maximum
            // level does not reach.
            if (spellLevel > 10) {
                theStar.m_20049_("OriginMagicPower");
            }

            // The colour is four independent random floats, and setAlpha(1f) follows.
            theStar.setColor(new Vector4f(entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_()));
            theStar.setAlpha(1f);

            level.m_7967_(theStar);
        } catch (Throwable throwable) {
            // Any error is printed and swallowed, so super.onCast runs even if the star was never
            // added.
            throwable.printStackTrace();
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.BOW_CHARGE_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.none();
    }
}
