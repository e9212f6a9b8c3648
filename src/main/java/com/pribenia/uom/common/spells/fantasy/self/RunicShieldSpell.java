/*
 * A long-cast self spell that raises a runic shield on the caster by writing its strength,
 * resistances, lifetime and per-break cooldown into the caster's runic shield capability. onCast
 * first sends a ring of floating-text particle packets to every client, then resets the
 * capability, runs one capability tick on that reset state, and writes the new values derived from
 * the stored level. getUniqueInfo shows the same formulas to the player, in seconds where the
 * capability stores ticks, so the two must be changed together.
 */
package com.pribenia.uom.common.spells.fantasy.self;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.common.network.PacketHandler;
import com.pribenia.uom.common.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.common.register.TargetRegister;
import com.pribenia.uom.util.other.MathUtils;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.awt.Color;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

@AutoSpellRegister("runic_shield")
@AutoSpellConfig
public class RunicShieldSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "runic_shield");

    /**
     * Rare is the lowest rarity; up to 8 levels with a 15-second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.RARE).setMaxLevel(8).setCooldownSeconds(15.0).setSchoolResource(TargetRegister.FANTASY_RESOURCE).build();

    public RunicShieldSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 0;
        // Spell power stays 0 at every level; the shield values depend only on the spell level.
        this.spellPowerPerLevel = 0;
        this.castTime = 35;
        this.baseManaCost = 45;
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

    public @NotNull List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Level 4 reads as damage reduction 8, outer resistance 20%, lifetime 36 and break
        // cooldown 0.5; the 95% ceiling would only bind from level 19.
        return List.of(Component.translatable("ui.fantasy_ending.spell.damage_reduce", Utils.stringTruncation((float) spellLevel * 2.0F,1)), Component.translatable("ui.fantasy_ending.spell.out_damage_resistance", Utils.stringTruncation(Math.min((double) spellLevel * 0.05, (double)0.95F) * 100, 2) + "%"), Component.translatable("ui.fantasy_ending.spell.exist_time", Utils.stringTruncation(spellLevel * 9,1)), Component.translatable("ui.fantasy_ending.spell.break_cooldowns", Utils.stringTruncation(5.0F / (float)spellLevel * 0.4F,2)));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Steps around a full circle every π/8, placing one particle per step.
        for (float i = 0 ; i < (float) (2 * Math.PI) ; i += (float) (Math.PI / 8)) {
            // Each point lies on a unit circle around the caster, half a block up.
            Vec3 pos = entity.position().add(MathUtils.cos(i),0.5,MathUtils.sin(i));
            // Subtracting the caster position and the 0.5 lift leaves (cos, 0, sin), so every
            // particle drifts straight outward at 0.03 with no vertical motion.
            Vec3 motion = pos.add(entity.position().scale(-1)).add(0,-0.5,0).scale(0.03);
            // Particle lifetime grows by 5 per level, starting from 45 at level 1.
            PacketHandler.sendToAll(new RandomTextDancingRendererPacket(pos.x, pos.y, pos.z, motion.x, motion.y, motion.z, 40 + spellLevel * 5, 0x3F48CC));
        }
        IRunicShieldCapability cap = ModCapabilities.getCapability(entity, ModCapabilities.MAGIC_SHIELD_EC);
        if (cap != null) {
            // The shield is zeroed, blackened and marked dirty, and tick runs on that state before
            // any new value is written, so the tick sees an empty shield rather than the previous
            // cast's one.
            cap.setLevel((short) 0);
            cap.setRunicColor(0x000000);
            cap.setDirty(true);
            cap.tick(entity);
            cap.setLevel((short)spellLevel);
            // Derived values use the level read back from the capability rather than the raw spell
            // level.
            short x = cap.getLevel();
            cap.setHurtTime(10);
            cap.setCooldowns(0);
            // Break cooldown in ticks is 5/x*0.4 seconds times 20: level 4 gives 10 ticks, level 8
            // gives 5.
            cap.setPerCooldowns((int) (((5.0f / x) * 0.4f) * 20));
            cap.setDamageResistance(x * 2.0f);
            // Outer resistance is a fraction capped at 0.95; level 8 stores 0.4.
            cap.setOutResistance((float) Math.min(x * 0.05,0.95f));
            // Lifetime in ticks is nine seconds per level, so level 4 lasts 720 ticks.
            cap.setMaxLifeTime(x * 9 * 20);
            // Color(int) sets alpha to 255, so the stored value is the yellow 0xEBEB00 with a
            // fully opaque alpha byte.
            cap.setRunicColor(new Color(0xEBEB00).getRGB());
            // Marked dirty again so the newly written values count as changed.
            cap.setDirty(true);
        }
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

}
