// Stand-in for Iron's Spellbooks' SpellRegistry (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

/**
 * The registry of spells; mods add theirs through a DeferredRegister on SPELL_REGISTRY_KEY.
 */
public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "spells"));

    static {
        IronsSpellbooks.attachRegisters();
    }

    public static IForgeRegistry<AbstractSpell> registry() {
        return RegistryManager.ACTIVE.getRegistry(SPELL_REGISTRY_KEY);
    }

    public static List<AbstractSpell> getEnabledSpells() {
        return registry().getValues().stream().filter(AbstractSpell::isEnabled).toList();
    }
}
