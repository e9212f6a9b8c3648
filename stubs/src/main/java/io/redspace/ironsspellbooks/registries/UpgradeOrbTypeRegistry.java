// Stand-in for Iron's Spellbooks' UpgradeOrbTypeRegistry (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;

import net.minecraft.core.Registry;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The data-driven registry of upgrade types; bootstrap fills it during data generation.
 */
public class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<UpgradeOrbType>> UPGRADE_ORB_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));

    /**
     * The built-in upgrade types; this stand-in ships none, others add theirs after it.
     */
    public static void bootstrap(BootstapContext<UpgradeOrbType> bootstrap) {
    }
}
