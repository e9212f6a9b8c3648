/*
 * Reads three SpellRarity constants by field name through a lookup handle and caches each in a
 * supplier on first use; it also registers one upgrade orb type into a bootstrap context. The
 * three getters share one pattern: return the cached supplier's value, or else read the static
 * field once and wrap the result.
 */
package com.pribenia.uom.common.context;

import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.items.magic.FantasyUpgradeOrbItem;
import com.pribenia.uom.util.java.InstrumentationHelper;
import com.pribenia.uom.util.java.SimpleSupplier;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import java.util.function.Supplier;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class IronSpellContext {
    public static Supplier<SpellRarity> ORIGIN;
    public static Supplier<SpellRarity> IRONSPELL_MYTHIC;
    public static Supplier<SpellRarity> IRONSPELL_ANCIENT;
    /**
     * Key fantasy_ending:fantasy_power in the upgrade orb type registry, which registerUpgrade
     * fills.
     */
    public static ResourceKey<UpgradeOrbType> FANTASY_SPELL_POWER = ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, new ResourceLocation("fantasy_ending", "fantasy_power"));

    public static SpellRarity ORIGIN() {
        // A failed lookup still caches a supplier of null, so the lookup is not retried and later
        // calls return null.
        if (ORIGIN == null) {
            SpellRarity spellRarity = null;
            try {
                // Reads the static field ORIGIN declared on SpellRarity through a VarHandle from
                // the helper's lookup.
                spellRarity = (SpellRarity) InstrumentationHelper.IMPL_LOOKUP().findStaticVarHandle(SpellRarity.class, "ORIGIN", SpellRarity.class).get();
            } catch (Throwable exception) {
                spellRarity = null;
            }
            ORIGIN = new SimpleSupplier<>(spellRarity);
        }

        return ORIGIN.get();
    }

    public static SpellRarity MYTHIC() {
        // Same caching as ORIGIN, reading the field MYTHIC.
        if (IRONSPELL_MYTHIC == null) {
            SpellRarity spellRarity = null;
            try {
                spellRarity = (SpellRarity) InstrumentationHelper.IMPL_LOOKUP().findStaticVarHandle(SpellRarity.class, "MYTHIC", SpellRarity.class).get();
            } catch (Throwable exception) {
                spellRarity = null;
            }
            IRONSPELL_MYTHIC = new SimpleSupplier<>(spellRarity);
        }

        return IRONSPELL_MYTHIC.get();
    }

    public static SpellRarity ANCIENT() {
        // Same caching again, reading the field ANCIENT.
        if (IRONSPELL_ANCIENT == null) {
            SpellRarity spellRarity = null;
            try {
                spellRarity = (SpellRarity) InstrumentationHelper.IMPL_LOOKUP().findStaticVarHandle(SpellRarity.class, "ANCIENT", SpellRarity.class).get();
            } catch (Throwable exception) {
                spellRarity = null;
            }
            IRONSPELL_ANCIENT = new SimpleSupplier<>(spellRarity);
        }

        return IRONSPELL_ANCIENT.get();
    }

    public static void registerUpgrade(BootstapContext<UpgradeOrbType> bootstrap) {
        // The orb type applies ModAttributes.FANTASY_SPELL_POWER as a MULTIPLY_BASE modifier of
        // 0.05, so a base of 1.0 gains 0.05, and ties it to the registry object of
        // FantasyUpgradeOrbItem.
        bootstrap.m_255272_(FANTASY_SPELL_POWER, new UpgradeOrbType(ModAttributes.FANTASY_SPELL_POWER, 0.05, AttributeModifier.Operation.MULTIPLY_BASE, AutoRegisterManager.ITEM_ARH().getRegistryObject(FantasyUpgradeOrbItem.class)));
    }
}
