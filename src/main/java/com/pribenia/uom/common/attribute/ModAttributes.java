/*
 * Declares the mod's attributes through TargetRegister.ATTRIBUTES. These are two open-ended damage
 * attributes, four resistances on 0 to 2 with a default of 1, an evasion attribute on 0 to 1, and
 * a spell power and magic resist pair built by helpers. The getters unwrap the registry objects.
 * addAttributes attaches every registered entry to the event's entity types. livingDamage, a Forge
 * bus listener, rescales hurt amounts by the matching resistance, using a multiplier of 2 minus
 * the resistance, so the default of 1 leaves damage unchanged.
 */
package com.pribenia.uom.common.attribute;

import com.pribenia.uom.common.damagesource.ModDamageSources;
import com.pribenia.uom.common.register.TargetRegister;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModAttributes {
    //damage attributes.
    public static final RegistryObject<Attribute> FANTASY_ENDING_DAMAGE = TargetRegister.ATTRIBUTES.register("fantasy_ending_damage",
            () -> new RangedAttribute("attribute.name.fantasy_ending.fantasy_ending_damage", 0, 0, Double.MAX_VALUE / 2).m_22084_(true));
    /**
     * Default 0, minimum 0, maximum half of Double.MAX_VALUE.
     */
    public static final RegistryObject<Attribute> DREAM_SHADOW_DAMAGE = TargetRegister.ATTRIBUTES.register("dream_shadow_damage",
            () -> new RangedAttribute("attribute.name.fantasy_ending.dream_shadow_damage", 0, 0, Double.MAX_VALUE / 2).m_22084_(true));
    //resistance attributes.
    //damage resistance attributes and magic damage resistance.
    public static final RegistryObject<Attribute> MAGIC_DAMAGE_RESISTANCE = TargetRegister.ATTRIBUTES.register("magic_damage_resistance",
            () -> new RangedAttribute("attribute.name.fantasy_ending.magic_damage_resistance", 1, 0, 2).m_22084_(true));
    /**
     * Registered as "outofworld_damage_resistance" although the field is named VOID; it is the
     * resistance read for DamageTypes.f_268724_.
     */
    public static final RegistryObject<Attribute> VOID_DAMAGE_RESISTANCE = TargetRegister.ATTRIBUTES.register("outofworld_damage_resistance",
            () -> new RangedAttribute("attribute.name.fantasy_ending.outofworld_damage_resistance", 1, 0, 2).m_22084_(true));
    public static final RegistryObject<Attribute> DREAM_SHADOW_DAMAGE_RESISTANCE = TargetRegister.ATTRIBUTES.register("dream_shadow_damage_resistance",
            () -> new RangedAttribute("attribute.name.fantasy_ending.dream_shadow_damage_resistance", 1, 0, 2).m_22084_(true));
    public static final RegistryObject<Attribute> FANTASY_ENDING_DAMAGE_RESISTANCE = TargetRegister.ATTRIBUTES.register("fantasy_ending_damage_resistance",
            () -> new RangedAttribute("attribute.name.fantasy_ending.fantasy_ending_damage_resistance", 1, 0, 2).m_22084_(true));
    //evasion.
    public static final RegistryObject<Attribute> EVASION = TargetRegister.ATTRIBUTES.register("evasion",
            () -> new RangedAttribute("attribute.name.fantasy_ending.evasion", 0, 0, 1).m_22084_(true));

    //Magic Attributes.
    public static final RegistryObject<Attribute> FANTASY_SPELL_POWER = newPowerAttribute("fantasy");
    /**
     * Both helper calls run during class initialisation, so their ids are derived from "fantasy".
     */
    public static final RegistryObject<Attribute> FANTASY_RESIST = newResistanceAttribute("fantasy");

    public static Attribute getFeDamage() {
        return FANTASY_ENDING_DAMAGE.get();
    }

    public static Attribute getDsDamage() {
        return DREAM_SHADOW_DAMAGE.get();
    }

    public static Attribute getMagicDamageResistance() {
        return MAGIC_DAMAGE_RESISTANCE.get();
    }

    public static Attribute getVoidDamageResistance() {
        return VOID_DAMAGE_RESISTANCE.get();
    }

    public static Attribute getDsDamageResistance() {
        return DREAM_SHADOW_DAMAGE_RESISTANCE.get();
    }

    public static Attribute getFeDamageResistance() {
        return FANTASY_ENDING_DAMAGE_RESISTANCE.get();
    }

    public static void addAttributes(EntityAttributeModificationEvent event) {
        // Adds every attribute in TargetRegister.ATTRIBUTES, including the spell power and resist
        // pair, to every entity type the event lists that does not have it yet.
        event.getTypes().forEach(entityType -> TargetRegister.ATTRIBUTES.getEntries().stream().filter(attributeRegistryObject -> !event.has(entityType, attributeRegistryObject.get())).forEach(attributeRegistryObject -> event.add(entityType, attributeRegistryObject.get())));
    }

    /**
     * Lowest priority means the scaling applies to whatever amount listeners with higher priority
     * have already set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void livingDamage(LivingHurtEvent event) {
        // Example: a resistance of 1.5 gives 2 − 1.5 = 0.5, so 10 damage becomes 5. A resistance
        // of 0 doubles the damage, and 2 reduces it to 0.
        if (event.getSource().m_276093_(ModDamageSources.DS_SOURCE)) {
            // The amount is scaled only when this check on the entity's m_21204_() map passes;
            // otherwise it stays as it was.
            if (event.getEntity().m_21204_().m_22171_(getDsDamageResistance())) {
                event.setAmount(event.getAmount() * (float) (2 - event.getEntity().m_21133_(getDsDamageResistance())));
            }
        }
        // The three branches are independent, so a source that matches more than one type is
        // scaled by each in turn.
        if (event.getSource().m_276093_(DamageTypes.f_268515_)) {
            if (event.getEntity().m_21204_().m_22171_(getMagicDamageResistance())) {
                event.setAmount(event.getAmount() * (float) (2 - event.getEntity().m_21133_(getMagicDamageResistance())));
            }
        }
        if (event.getSource().m_276093_(DamageTypes.f_268724_)) {
            if (event.getEntity().m_21204_().m_22171_(getVoidDamageResistance())) {
                event.setAmount(event.getAmount() * (float) (2 - event.getEntity().m_21133_(getVoidDamageResistance())));
            }
        }
    }

    /**
     * Same 2-minus-resistance formula as livingDamage, but without the attribute-map check that
     * livingDamage makes first.
     */
    public static float dreamShadowResistance(float amount, LivingEntity living) {
        return amount * (float) (2 - living.m_21133_(getDsDamageResistance()));
    }

    /**
     * For id "fantasy" this registers "fantasy_spell_power" with default 1 and bounds −100 to 100.
     */
    private static RegistryObject<Attribute> newPowerAttribute(String id) {
        return TargetRegister.ATTRIBUTES.register(id + "_spell_power",
                () -> new MagicRangedAttribute("attribute.fantasy_ending." + id + "_spell_power", 1, -100, 100).m_22084_(true));
    }

    /**
     * For id "fantasy" this registers "fantasy_magic_resist" with the same default and bounds as
     * the power attribute.
     */
    private static RegistryObject<Attribute> newResistanceAttribute(String id) {
        return TargetRegister.ATTRIBUTES.register(id + "_magic_resist",
                () -> new MagicRangedAttribute("attribute.fantasy_ending." + id + "_magic_resist", 1, -100, 100).m_22084_(true));
    }
}
