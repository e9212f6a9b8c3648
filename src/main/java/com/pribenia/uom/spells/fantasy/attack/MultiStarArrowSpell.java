/*
 * Defines a long-cast fantasy-school spell that fires a fan of StarEntity.SeekStarEntity
 * projectiles. Before the cast, onServerPreCast broadcasts two StarOfDavidRendererPacket renders
 * at the caster's position. Each server cast tick then broadcasts one
 * RandomTextDancingRendererPacket. When the cast completes, onCast spawns 2 + spellLevel stars
 * spread evenly over a 180° or 360° arc, turned by a quaternion built from the caster's two view
 * angles. Each star is given a small sideways push, the spell power and a random color. Cast time
 * and mana cost come from the overrides, not from the constructor fields.
 */
package com.pribenia.uom.spells.fantasy.attack;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.entity.StarEntity;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.network.s2c.render.StarOfDavidRendererPacket;
import com.pribenia.uom.register.TargetRegister;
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


    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setMaxLevel(5)
            .setCooldownSeconds(32)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();

    /**
     * The castTime and manaCostPerLevel set here are not used by this class's getCastTime and
     * getManaCost, which compute their own values. baseManaCost is used by getManaCost.
     */
    public MultiStarArrowSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 8;
        this.spellPowerPerLevel = 3;
        this.castTime = 60;
        this.baseManaCost = 180;
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The cast to int applies to the spell power alone, before the multiplication. For
        // example, a power of 14.5 at level 3 shows an area damage of 14 * 5 = 70.
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage", new Object[]{this.getSpellPower(spellLevel, caster)}), Component.m_237110_("ui.irons_spellbooks.aoe_damage", new Object[]{(int)this.getSpellPower(spellLevel, caster) * (2 + spellLevel)}));
    }

    @Override
    public int getCastTime(int spellLevel) {
        // Charge time grows 10 ticks per level: level 1 takes 74 ticks and level 5 takes 114.
        return 64 + spellLevel*10;
    }

    @Override
    public int getManaCost(int level) {
        // Cost grows with the square of the level. Level 1 costs 180 + 10 = 190, and level 5 costs
        // 180 + 250 = 430.
        return this.baseManaCost + level * level * 10;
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
        return Optional.of(SoundRegistry.BLACK_HOLE_CAST.get());
    }
    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        StarOfDavidRendererPacket packet = new StarOfDavidRendererPacket(
                entity.m_20182_().m_252839_().add(0.0F, 0.017F, 0.0F),
                new Vector3f(Float.NaN)
        );
        PacketHandler.sendToAll(packet);
        StarOfDavidRendererPacket packet1 = new StarOfDavidRendererPacket(
                entity.m_20182_().m_252839_().add(0.0F, 0.237F, 0.0F),
                new Vector3f(Float.NaN),
                true, false,
                2.0F, 0.65F);
        PacketHandler.sendToAll(packet1);
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
    }
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Any throwable raised while building or spawning stars is printed and swallowed, so
        // super.onCast still runs. Stars already added to the level stay there.
        try {
            int times = 2 + spellLevel;
            Quaternionf quaternionf = new Quaternionf(0, 0, 0, 1);
            // Both entity angles are converted from degrees with 0.017453292, and the first is
            // negated, so the fan's local plane follows the caster's view.
            quaternionf.rotationYXZ(-entity.m_146908_() * 0.017453292F, (entity.m_146909_()) * 0.017453292F,0);
            // Wider fan when looking steeply up/down or when high above the surface
            float angleRange = ((entity.m_146909_() % 180 > 40) || (entity.m_146909_() % 180 < -40) || (entity.m_20186_() - level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, entity.m_20183_().m_123341_(), entity.m_20183_().m_123343_()) > 5)) ? 360.0F : 180.0F;

            for(int i = 0; i < times; ++i) {
                // Each star sits at the center of an equal slice of the arc. With 5 stars over
                // 180°, progress is 0.1, 0.3, 0.5, 0.7 and 0.9, which gives 18°, 54°, 90°, 126°
                // and 162°.
                float progress = ((float)i + 0.5F) / (float)times;
                float zRot = (float)Math.toRadians((double)(progress * angleRange));
                // Integer division keeps power at 1 for every level below 10, so the look-vector
                // velocity passed to the constructor is unscaled at those levels.
                int power = 1 + spellLevel / 10;
                StarEntity theStar = new StarEntity.SeekStarEntity(level, entity, entity.m_20154_().f_82479_ * (double)power, entity.m_20154_().f_82480_ * (double)power, entity.m_20154_().f_82481_ * (double)power);
                theStar.m_5602_(entity);
                // The offset is a point on the unit circle in the local XY plane, with Z set near
                // -0.5 by the difference of two random floats. The quaternion then rotates it into
                // the caster's frame.
                Vector3f offset = (new Vector3f(MathUtils.cos(zRot), MathUtils.sin(zRot), -0.5F + (entity.m_217043_().m_188501_() - entity.m_217043_().m_188501_()))).rotate(quaternionf);
                // Vector3f.mul scales the offset in place, so the offset.z used for the spawn
                // position below is already multiplied by 0.2.
                Vec3 motion = new Vec3(offset.mul(0.2F));
                theStar.m_20256_(theStar.m_20184_().m_82549_(motion));
                double originX = entity.m_146892_().f_82479_;
                double originY = entity.m_146892_().f_82480_;
                double originZ = entity.m_146892_().f_82481_;
                // Only the Z coordinate of the m_146892_() origin is shifted, by the scaled
                // offset; X and Y are used as they are.
                theStar.m_20343_(originX, originY, originZ + (double)offset.z);
                // Power is set only when level.f_46443_ is false.
                if (!level.f_46443_) {
                    theStar.setPower(this.getSpellPower(spellLevel, entity));
                }
                if (spellLevel > 10) {
                    theStar.m_20049_("OriginMagicPower");
                }
                // All four color components are random, and setAlpha then sets the separate alpha
                // to 1.
                theStar.setColor(new Vector4f(entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_(), entity.m_217043_().m_188501_()));
                theStar.setAlpha(1.0F);
                level.m_7967_(theStar);
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }


    @Override
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData magicData) {
        Vec3 pos = entity.m_20182_().m_82549_(entity.m_20252_(1.0F));
        // The packet goes to every client through sendToAll, not only to those near the caster, on
        // every cast tick.
        PacketHandler.sendToAll(new RandomTextDancingRendererPacket(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                entity.m_217043_().m_188500_() * 0.1 - 0.05, entity.m_217043_().m_188500_() * 0.07, entity.m_217043_().m_188500_() * 0.1 - 0.05, 40, 0xA9E80F));
        super.onServerCastTick(level, spellLevel, entity, magicData);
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
