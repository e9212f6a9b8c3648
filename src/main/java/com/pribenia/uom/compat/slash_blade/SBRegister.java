/*
 * Sets up a deferred registry of slash blade special effects in the fantasy_ending namespace,
 * holding the single entry FE_EDGE built by FantasyEndingSpecialEffect::new. register must receive
 * the mod event bus for that entry to be created, and it also subscribes
 * FantasyEndingSpecialEffect's static handlers to the Forge event bus.
 */
package com.pribenia.uom.compat.slash_blade;

import com.pribenia.uom.compat.slash_blade.se.FantasyEndingSpecialEffect;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SBRegister {
    public static final DeferredRegister<SpecialEffect> SPECIAL_EFFECT = DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "fantasy_ending");

    public static final RegistryObject<SpecialEffect> FE_EDGE = SPECIAL_EFFECT.register("fantasy_ending", FantasyEndingSpecialEffect::new);

    public static void register(IEventBus eventBus) {
        SPECIAL_EFFECT.register(eventBus);
        MinecraftForge.EVENT_BUS.register(FantasyEndingSpecialEffect.class);
    }
}
