// Stand-in for Iron's Spellbooks' SchoolRegistry (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

/**
 * The registry of magic schools; mods add theirs through a DeferredRegister on
 * SCHOOL_REGISTRY_KEY.
 */
public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "schools"));

    static {
        IronsSpellbooks.attachRegisters();
    }

    public static IForgeRegistry<SchoolType> registry() {
        return RegistryManager.ACTIVE.getRegistry(SCHOOL_REGISTRY_KEY);
    }

    /**
     * The school registered under this id, or null.
     */
    public static SchoolType getSchool(ResourceLocation id) {
        return id == null ? null : registry().getValue(id);
    }
}
