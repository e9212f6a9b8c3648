// Stand-in for SlashBlade's SpecialEffectsRegistry (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class SpecialEffectsRegistry {
    public static final DeferredRegister<SpecialEffect> SPECIAL_EFFECT = DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "slashblade");

    public static final RegistryObject<SpecialEffect> WITHER_EDGE = SPECIAL_EFFECT.register("wither_edge", () -> new SpecialEffect(20, true, true));
}
