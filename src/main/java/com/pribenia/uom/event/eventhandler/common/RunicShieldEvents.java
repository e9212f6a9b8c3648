/*
 * Each tick, every living entity's two runic shield capabilities are ticked, and when it is hurt
 * on the server, the damage passes through each shield's absorb in turn. The remainder is written
 * back as the event's amount. An entity lacking either capability simply skips that shield. Each
 * absorb receives what the one before left.
 */
package com.pribenia.uom.event.eventhandler.common;

import com.pribenia.uom.common.capability.ModCapabilities;
import com.pribenia.uom.common.capability.entity.runic.IRunicShieldCapability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the two runic shields (the spell's and the armour set's) of every living entity.
 */
@Mod.EventBusSubscriber(modid = "fantasy_ending")
public class RunicShieldEvents {
    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        IRunicShieldCapability magic = ModCapabilities.getCapability(living, ModCapabilities.MAGIC_SHIELD_EC);
        if (magic != null) magic.tick(living);
        IRunicShieldCapability fe = ModCapabilities.getCapability(living, ModCapabilities.FE_SHIELD_EC);
        if (fe != null) fe.tick(living);
    }

    /**
     * The armour set's shield takes the hit first, then the spell's takes what got through.
     */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        LivingEntity living = event.getEntity();
        // Absorption runs on the server only; on the client the event amount stays as it was.
        if (living.m_9236_().f_46443_) return;
        float amount = event.getAmount();
        IRunicShieldCapability fe = ModCapabilities.getCapability(living, ModCapabilities.FE_SHIELD_EC);
        // absorb's result becomes the damage for the next step: 10 damage into a shield that takes
        // 4 leaves 6.
        if (fe != null) amount = fe.absorb(living, amount);
        IRunicShieldCapability magic = ModCapabilities.getCapability(living, ModCapabilities.MAGIC_SHIELD_EC);
        if (magic != null) amount = magic.absorb(living, amount);
        event.setAmount(amount);
    }
}
