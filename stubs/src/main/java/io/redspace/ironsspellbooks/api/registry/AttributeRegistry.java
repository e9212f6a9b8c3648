// Stand-in for Iron's Spellbooks' AttributeRegistry (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers only six of Iron's Spellbooks' attributes, and register only attaches them to the mod
 * bus; unlike the library, nothing adds them to entities, so AbstractSpell's lookups fall back to
 * 1.
 */
public class AttributeRegistry {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.Keys.ATTRIBUTES, "irons_spellbooks");

    public static final RegistryObject<Attribute> MAX_MANA = ATTRIBUTES.register("max_mana", () -> new MagicRangedAttribute("attribute.irons_spellbooks.max_mana", 100.0D, 0.0D, 1000000.0D).m_22084_(true));
    public static final RegistryObject<Attribute> MANA_REGEN = ATTRIBUTES.register("mana_regen", () -> new MagicRangedAttribute("attribute.irons_spellbooks.mana_regen", 1.0D, 0.0D, 100.0D).m_22084_(true));
    public static final RegistryObject<Attribute> COOLDOWN_REDUCTION = ATTRIBUTES.register("cooldown_reduction", () -> new MagicRangedAttribute("attribute.irons_spellbooks.cooldown_reduction", 1.0D, -100.0D, 100.0D).m_22084_(true));
    public static final RegistryObject<Attribute> SPELL_POWER = ATTRIBUTES.register("spell_power", () -> new MagicRangedAttribute("attribute.irons_spellbooks.spell_power", 1.0D, -100.0D, 100.0D).m_22084_(true));
    public static final RegistryObject<Attribute> SPELL_RESIST = ATTRIBUTES.register("spell_resist", () -> new MagicRangedAttribute("attribute.irons_spellbooks.spell_resist", 1.0D, -100.0D, 100.0D).m_22084_(true));
    public static final RegistryObject<Attribute> CAST_TIME_REDUCTION = ATTRIBUTES.register("cast_time_reduction", () -> new MagicRangedAttribute("attribute.irons_spellbooks.cast_time_reduction", 1.0D, -100.0D, 100.0D).m_22084_(true));

    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}
