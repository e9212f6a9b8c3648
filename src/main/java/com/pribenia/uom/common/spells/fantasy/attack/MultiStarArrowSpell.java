/*
 * Turns a charged long cast into a fan of seeking star projectiles launched from the caster.
 * Before the cast, onServerPreCast sends two Star of David render packets to every client. While
 * charging, onServerCastTick sends a drifting text effect each tick. On release, onCast builds
 * level + 2 SeekStarEntity instances, spreads their launch motion over a half or full circle
 * turned to the caster's view, and adds them to the level. Mana cost and cast time come from the
 * overrides' own formulas.
 */
package com.pribenia.uom.common.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.entity.StarEntity;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.common.register.TargetRegister;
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
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

@AutoSpellRegister("multi_star_arrow")
@AutoSpellConfig
public class MultiStarArrowSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "multi_star_arrow");
    /**
     * These defaults set legendary minimum rarity, at most level 5, a 32 s cooldown and the school
     * resource from TargetRegister. With at most level 5, the power multiplier in onCast stays 1
     * and its level > 10 branch is not reached.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setMaxLevel(5)
            .setCooldownSeconds(32)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    /**
     * baseSpellPower 8 and spellPowerPerLevel 3 feed the inherited getSpellPower, which sets both
     * the tooltip damage and each star's power; this class's getCastTime and getManaCost use their
     * own formulas instead.
     */
    public MultiStarArrowSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 8;
        this.spellPowerPerLevel = 3;
        this.castTime = 60;
        this.baseManaCost = 180;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int pSpellLevel, LivingEntity pCaster) {
        // The cast to int binds only to getSpellPower, and the result is then multiplied by 2 +
        // level, the same number of stars onCast launches; for example, a power of 14.6 at level 3
        // shows 14 * 5 = 70.
        return List.of(
                Component.m_237110_("ui.irons_spellbooks.damage", getSpellPower(pSpellLevel, pCaster)),
                Component.m_237110_("ui.irons_spellbooks.aoe_damage", (int) getSpellPower(pSpellLevel, pCaster) * (2 + pSpellLevel)));
    }

    @Override
    public int getCastTime(int spellLevel) {
        // The cast time rises by 10 ticks per level from a base of 64, so level 1 takes 74 ticks
        // and level 5 takes 114.
        return 64 + (spellLevel * 10);
    }

    @Override
    public int getManaCost(int pLevel) {
        // The cost is quadratic in level: level 1 costs 180 + 10 = 190, level 3 costs 270, and
        // level 5 costs 430.
        return baseManaCost + pLevel * pLevel * 10;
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
        return Optional.of(SoundRegistry.BLACK_HOLE_CAST.get());
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Both packets are centred on the caster's m_20182_ point: this one sits 0.017 above it,
        // and the second sits 0.237 above it with two flags and the sizes 2f and 0.65f. The base
        // pre-cast runs only after both packets are sent.
        StarOfDavidRendererPacket p1 = new StarOfDavidRendererPacket(entity.m_20182_().m_252839_().add(0, 0.017f, 0), new Vector3f(Float.NaN));
        PacketHandler.sendToAll(p1);
        StarOfDavidRendererPacket p2 = new StarOfDavidRendererPacket(entity.m_20182_().m_252839_().add(0, 0.237f, 0), new Vector3f(Float.NaN), true, false, 2f, 0.65f);
        PacketHandler.sendToAll(p2);
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        try {
            // The count is one star per iteration, so level 1 fires 3 stars and level 5 fires 7.
            int times = spellLevel + 2;
            Quaternionf quaternionf = new Quaternionf(0, 0, 0, 1);
            // Builds the view rotation from the m_146908_ and m_146909_ angles, converted from
            // degrees to radians by pi/180 (0.017453292); the first angle is negated before use.
            quaternionf.rotationYXZ(-entity.m_146908_() * 0.017453292F, entity.m_146909_() * 0.017453292F, 0);
            // Spread the stars over a full circle when looking steeply or high above the surface, otherwise a half circle
            float degree = entity.m_146909_() % 180f > 40 || entity.m_146909_() % 180f < -40 || (entity.m_20186_() - level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, entity.m_20183_().m_123341_(), entity.m_20183_().m_123343_()) > 5) ? 360f : 180f;
            for (int i = 0; i < times; ++i) {
                // Each star is centred in its own slice of the arc: with 3 stars over 180 degrees
                // the angles are 30, 90 and 150; over 360 degrees they are 60, 180 and 300.
                float associatedAngle = (i + 0.5f) / times * degree;
                float radians = (float) Math.toRadians(associatedAngle);
                // Integer division keeps this at 1 for levels 0 to 9 and 2 for levels 10 to 19,
                // and it scales the m_20154_ direction used as the star's starting velocity.
                int power = (spellLevel / 10) + 1;
                StarEntity theStar = new StarEntity.SeekStarEntity(level, entity, entity.m_20154_().f_82479_ * power, entity.m_20154_().f_82480_ * power, entity.m_20154_().f_82481_ * power);
                theStar.m_5602_(entity);
                // The offset lies on a unit circle in the local x/y plane. Its local z is -0.5
                // plus the difference of two random floats, so it falls between -1.5 and 0.5
                // before the whole vector is rotated into the view frame.
                Vector3f vector = new Vector3f(MathUtils.cos(radians), MathUtils.sin(radians), (-0.5f + (entity.m_217043_().m_188501_() - entity.m_217043_().m_188501_()))).rotate(quaternionf);
                // JOML's mul scales vector in place, so the later read of vector.z already sees
                // the value multiplied by 0.2.
                Vec3 pDeltaMovement = new Vec3(vector.mul(0.2f));
                theStar.m_20256_(theStar.m_20184_().m_82549_(pDeltaMovement));

                double originX = entity.m_146892_().f_82479_;
                double originY = entity.m_146892_().f_82480_;
                double originZ = entity.m_146892_().f_82481_;
                // All stars start from the m_146892_ point. Only z takes the scaled offset; the x
                // and y parts of the ring act only through the added motion.
                theStar.m_20343_(originX, originY, originZ + vector.z);
                if (!level.f_46443_) {
                    // Power is assigned only when f_46443_ is false; otherwise this method leaves
                    // the star's power untouched.
                    theStar.setPower(getSpellPower(spellLevel, entity));
                }
                if (spellLevel > 10) {
                    theStar.m_20049_("OriginMagicPower");
                }

                // Each of the four channels is an independent random float, and setAlpha(1f) is
                // applied afterwards.
                theStar.setColor(new Vector4f(entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_()));
                theStar.setAlpha(1f);
                level.m_7967_(theStar);
            }
        } catch (Throwable throwable) {
            // A failure while building stars is printed and swallowed, so super.onCast still runs;
            // stars added before the failure stay in the level.
            throwable.printStackTrace();
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        // Each cast tick spawns one text effect at m_20182_ shifted by m_20252_(1). Its x and z
        // velocities are random in [-0.05, 0.05) and its y velocity in [0, 0.07); 40 and 0xA9E80F
        // go to the packet as given.
        Vec3 vec3 = entity.m_20182_().m_82549_(entity.m_20252_(1));
        PacketHandler.sendToAll(new RandomTextDancingRendererPacket(
                vec3.f_82479_,
                vec3.f_82480_,
                vec3.f_82481_,
                entity.m_217043_().m_188500_() * 0.1 - 0.05,
                entity.m_217043_().m_188500_() * 0.07,
                entity.m_217043_().m_188500_() * 0.1 - 0.05,
                40, 0xA9E80F));
        super.onServerCastTick(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.CHARGE_ANIMATION;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return AnimationHolder.none();
    }
}
