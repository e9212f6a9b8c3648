/*
 * Declares a deferred registry for slash blade special effects with one entry, and hooks both the
 * registry and the effect class's event handlers to the event buses.
 */
package com.pribenia.uom.slash_blade;

import com.pribenia.uom.slash_blade.se.FantasyEndingSpecialEffect;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SBRegister {
    public static final DeferredRegister<SpecialEffect> SPECIAL_EFFECT = DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "fantasy_ending");

    public static final RegistryObject<SpecialEffect> FE_EDGE = SPECIAL_EFFECT.register("fantasy_ending", FantasyEndingSpecialEffect::new);

    public static void register(IEventBus eventBus) {
        // The entries declared above are registered only once the deferred register is attached to
        // the given bus.
        SPECIAL_EFFECT.register(eventBus);
        // Registering the class itself subscribes its static event handlers, not instance ones.
        MinecraftForge.EVENT_BUS.register(FantasyEndingSpecialEffect.class);
    }
}
