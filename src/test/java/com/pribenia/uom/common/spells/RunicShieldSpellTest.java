/*
 * Casts the runic shield on a freshly spawned server player at level 4, then deals three hits from
 * one damage source and checks the player's health after each. A hit equal to the resistance is
 * fully absorbed, a larger one breaks the shield but loses only a cut share, and a hit on the
 * broken shield is still cut.
 */
package com.pribenia.uom.common.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.spells.fantasy.self.RunicShieldSpell;

import examplehost.ExampleHost;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.junit.jupiter.api.Test;

class RunicShieldSpellTest {

    @Test
    void theShieldTakesHitsUpToItsResistanceAndCutsWhatGetsThrough() throws Exception {
        ExampleHost host = ExampleHost.start();
        ServerPlayer target = new ServerPlayer(host.server, host.level, UUID.randomUUID(), "Target");
        host.level.m_7967_(target);
        try {
            // Both shields are attached to every living entity by ProviderRegister.
            assertNotNull(ModCapabilities.getCapability(target, ModCapabilities.FE_SHIELD_EC));
            AutoRegisterManager.INSTANCE().spell.get(RunicShieldSpell.class)
                    .onCast(host.level, 4, target, CastSource.SPELLBOOK, MagicData.getPlayerMagicData(target));
            DamageSource source = host.level.m_269111_().m_269264_();
            float health = target.m_21223_();
            // Level 4: resistance 8, out-resistance 0.2.
            target.m_6469_(source, 8.0F);
            assertEquals(health, target.m_21223_());
            target.f_19802_ = 0;
            target.m_6469_(source, 18.0F);
            // Of the 18, the 10 above the resistance of 8 get through and are cut by 0.2, leaving
            // the expected loss of 8.
            assertEquals(health - 8.0F, target.m_21223_(), 1.0E-4F);
            // Broken and cooling down, the shield still cuts a hit by its out-resistance.
            target.f_19802_ = 0;
            target.m_6469_(source, 10.0F);
            // 10 cut by 0.2 is another 8, for a total loss of 16.
            assertEquals(health - 16.0F, target.m_21223_(), 1.0E-4F);
        } finally {
            // Sits in finally so it runs even when an assertion fails.
            target.m_146870_();
        }
    }
}
