/*
 * Defines a rare long-cast self spell, levels up to 8 with a 15-second cooldown, that applies a
 * runic shield through the entity's MAGIC_SHIELD_EC capability. onCast first sends a ring of
 * text-dancing render packets to all clients. It then resets the capability, ticks it once, writes
 * level-scaled reduction, resistance, lifetime and break cooldown values, and marks it dirty.
 * getUniqueInfo shows the same formulas in seconds, where onCast stores ticks.
 */
package com.pribenia.uom.spells.fantasy.self;

import com.pribenia.uom.auto.anno.AutoSpellRegister;
import com.pribenia.uom.capability.ModCapabilities;
import com.pribenia.uom.capability.entity.runic.IRunicShieldCapability;
import com.pribenia.uom.network.PacketHandler;
import com.pribenia.uom.network.s2c.render.RandomTextDancingRendererPacket;
import com.pribenia.uom.register.TargetRegister;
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

@AutoSpellRegister("runic_shield")
@AutoSpellConfig
public class RunicShieldSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("fantasy_ending", "runic_shield");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.RARE)
            .setMaxLevel(8)
            .setCooldownSeconds(15)
            .setSchoolResource(TargetRegister.FANTASY_RESOURCE)
            .build();


    /**
     * Base and per-level spell power are zero; the shield's numbers come from spellLevel alone.
     */
    public RunicShieldSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 35;
        this.baseManaCost = 45;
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
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // At level 8 this shows 16.0 reduction, 40% outside resistance (capped just under 95%), 72
        // seconds of life and a 0.25-second break cooldown.
        return List.of(
                Component.m_237110_("ui.fantasy_ending.spell.damage_reduce", Utils.stringTruncation(spellLevel * 2f, 1)),
                Component.m_237110_("ui.fantasy_ending.spell.out_damage_resistance", Utils.stringTruncation(Math.min(spellLevel * 0.05D, 0.949999988079071D) * 100.0D, 2) + "%"),
                Component.m_237110_("ui.fantasy_ending.spell.exist_time", Utils.stringTruncation(spellLevel * 9, 1)),
                Component.m_237110_("ui.fantasy_ending.spell.break_cooldowns", Utils.stringTruncation((5f / spellLevel) * 0.4f, 2))
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Angles step by 0.3926991 from 0 up to 6.2831855, and each point is offset by cos and sin
        // on a unit circle, 0.5 above the entity's m_20182_ position.
        for (float i = 0.0F; i < 6.2831855F; i += 0.3926991F) {
            Vec3 pos = entity.m_20182_().m_82520_(
                    MathUtils.cos(i),
                    0.5D,
                    MathUtils.sin(i)
            );
            // Motion is the point minus f_19825_, lowered by 0.5 and scaled to 0.03; the packet
            // lifetime is 40 plus 5 per level, so 80 at level 8.
            Vec3 motion = pos.m_82549_(entity.f_19825_.m_82490_(-1.0D))
                    .m_82520_(0.0D, -0.5D, 0.0D)
                    .m_82490_(0.029999999329447746D);

            PacketHandler.sendToAll(new RandomTextDancingRendererPacket(
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    motion.f_82479_, motion.f_82480_, motion.f_82481_,
                    40 + (spellLevel * 5), 4147404
            ));
        }

        IRunicShieldCapability capability;

        // Without the capability no shield values change, but the packets are already sent and
        // super.onCast still runs.
        if ((capability = ModCapabilities.getCapability(entity, ModCapabilities.MAGIC_SHIELD_EC)) != null) {
            // Level and color are zeroed and the capability is ticked once before the new values
            // are written, so that tick sees the cleared state.
            capability.setLevel((short) 0);
            capability.setRunicColor(0);
            capability.setDirty(true);
            capability.tick(entity);
            capability.setLevel((short) spellLevel);
            final short cLevel = capability.getLevel();
            capability.setHurtTime(10);
            capability.setCooldowns(0);
            // Seconds become ticks here: level 1 gives (5 / 1) * 0.4 * 20 = 40, level 8 gives 5,
            // and the int cast drops any fraction.
            capability.setPerCooldowns((int) ((5f / cLevel) * 0.4f * 20f));
            capability.setDamageResistance(cLevel * 2f);
            capability.setOutResistance((float) Math.min(cLevel * 0.05D, 0.949999988079071D));
            // Lifetime is 9 seconds per level in ticks, which is 1440 at level 8.
            capability.setMaxLifeTime(cLevel * 9 * 20);
            capability.setRunicColor(new Color(235, 235, 0, 255).getRGB());
            // Dirty is set again after every setter, so the final values are flagged and not only
            // the reset.
            capability.setDirty(true);
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
