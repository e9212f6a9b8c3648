/*
 * Enum of armor materials. Each constant bundles a name, per-piece protection, a durability
 * multiplier, toughness, enchantment value, sound, knockback resistance, a lazily built repair
 * ingredient and an ArmorOption set. m_266425_ multiplies one shared per-piece table by the
 * constant's multiplier, while m_7366_ reads the constant's own protection table. Names without a
 * colon get the fantasy_ending: prefix, and getOption returns the flags built by
 * ArmorOption.Builder.
 */
package com.pribenia.uom.common.items;

import com.pribenia.endinglib.api.item.armor.ArmorOption;
import com.pribenia.endinglib.api.item.armor.OptionArmorMaterial;
import com.pribenia.uom.auto.AutoRegisterManager;
import com.pribenia.uom.common.items.metal.DreamShadowMetalItem;

import java.util.EnumMap;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public enum ModArmorMaterials implements OptionArmorMaterial {
    /**
     * Chestplate durability here is 16 × 20 = 320, and the repair ingredient is Items.f_42686_.
     */
    NETHER_STAR_MATERIAL("nether_star_armor", 20,
            Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), (typeMap) -> {
                typeMap.put(ArmorItem.Type.BOOTS, 4);
                typeMap.put(ArmorItem.Type.LEGGINGS, 7);
                typeMap.put(ArmorItem.Type.CHESTPLATE, 9);
                typeMap.put(ArmorItem.Type.HELMET, 4);
            }), 3.0F, 15, SoundEvents.f_11679_, 0.1F, () -> Ingredient.m_43929_(Items.f_42686_),
        ArmorOption.Builder.create().armorSetBuffImmune().armorSetAttackEvent().armorSetDamageEvent().build()),

    /**
     * This is the first constant whose options include armorSetEffect; its repair item is resolved
     * through AutoRegisterManager.
     */
    DREAM_SHADOW_MATERIAL("dream_shadow_armor", 20,
            Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), typeMap -> {
                typeMap.put(ArmorItem.Type.BOOTS, 6);
                typeMap.put(ArmorItem.Type.LEGGINGS, 9);
                typeMap.put(ArmorItem.Type.CHESTPLATE, 11);
                typeMap.put(ArmorItem.Type.HELMET, 6);
            }), 4.5F, 25, SoundEvents.f_11673_, 0.1F,
            () -> Ingredient.m_43929_(AutoRegisterManager.ITEM_ARH().get(DreamShadowMetalItem.class)),
            ArmorOption.Builder.create().armorSetEffect().armorSetBuffImmune().armorSetAttackEvent().armorSetDamageEvent().build()),

    /**
     * A multiplier of 10001 makes a chestplate's m_266425_ value 16 × 10001 = 160016; the option
     * set is built with no flags.
     */
    STAR_PARTICLE_MATERIAL("star_particle_armor", 10001,
            Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), typeMap -> {
                typeMap.put(ArmorItem.Type.BOOTS, 7);
                typeMap.put(ArmorItem.Type.LEGGINGS, 10);
                typeMap.put(ArmorItem.Type.CHESTPLATE, 12);
                typeMap.put(ArmorItem.Type.HELMET, 9);
            }), 5.0F, 25, SoundEvents.f_11673_, 1.0F, () -> Ingredient.f_43901_, ArmorOption.Builder.create().build()),

    /**
     * This is the only constant whose builder calls attackEvent and armorSetDeathEvent.
     */
    FANTASY_ENDING_MATERIAL("fantasy_ending_armor", 10001,
            Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), typeMap -> {
                typeMap.put(ArmorItem.Type.BOOTS, 15);
                typeMap.put(ArmorItem.Type.LEGGINGS, 18);
                typeMap.put(ArmorItem.Type.CHESTPLATE, 20);
                typeMap.put(ArmorItem.Type.HELMET, 17);
            }), 10.0F, 50, SoundEvents.f_11679_, 1.0F, () -> Ingredient.f_43901_,
            ArmorOption
                    .Builder
                    .create()
                    .armorSetEffect()
                    .armorSetBuffImmune()
                    .armorSetAttackEvent()
                    .attackEvent()
                    .armorSetDeathEvent()
                    .armorSetDamageEvent()
                    .build())
    ;

    /**
     * Base value per piece, multiplied by durabilityMultiplier in m_266425_;
     * ModTiers.DurabilityForTypeFunction returns the same four numbers.
     */
    private static final EnumMap<ArmorItem.Type, Integer> HEALTH_FUNCTION_FOR_TYPE = Util.m_137469_(new EnumMap<>(ArmorItem.Type.class), typeMap -> {
        typeMap.put(ArmorItem.Type.BOOTS, 13);
        typeMap.put(ArmorItem.Type.LEGGINGS, 15);
        typeMap.put(ArmorItem.Type.CHESTPLATE, 16);
        typeMap.put(ArmorItem.Type.HELMET, 11);
    });
    private final String name;
    private final int durabilityMultiplier;
    private final EnumMap<ArmorItem.Type, Integer> protectionFunctionForType;
    private final float toughness;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final float knockbackResistance;
    /**
     * LazyLoadedValue delays the supplier, so the AutoRegisterManager lookup for DREAM_SHADOW does
     * not run while the constants are built.
     */
    private final LazyLoadedValue<Ingredient> repairIngredient;
    private final ArmorOption armorOption;


    ModArmorMaterials(String name, int durabilityMultiplier, EnumMap<ArmorItem.Type, Integer> protectionFunctionForType, float toughness, int enchantmentValue, SoundEvent sound, float knockbackResistance, Supplier<Ingredient> repairIngredient, ArmorOption armorOption) {
        // A name that already contains a colon is kept; "dream_shadow_armor" becomes
        // "fantasy_ending:dream_shadow_armor".
        this.name = name.contains(":") ? name : "fantasy_ending:" + name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionFunctionForType = protectionFunctionForType;
        this.toughness = toughness;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = new LazyLoadedValue<>(repairIngredient);
        this.armorOption = armorOption;
    }


    public int m_266425_(ArmorItem.@NotNull Type equipmentSlotType) {
        // Shared base times multiplier, e.g. DREAM_SHADOW leggings give 15 × 20 = 300.
        return HEALTH_FUNCTION_FOR_TYPE.get(equipmentSlotType) * this.durabilityMultiplier;
    }

    public int m_7366_(ArmorItem.@NotNull Type equipmentSlotType) {
        // Reads the constant's own table, e.g. FANTASY_ENDING chestplate gives 20.
        return this.protectionFunctionForType.get(equipmentSlotType);
    }


    public int m_6646_() {
        return this.enchantmentValue;
    }


    public SoundEvent m_7344_() {
        return this.sound;
    }

    public Ingredient m_6230_() {
        return this.repairIngredient.m_13971_();
    }

    public String m_6082_() {
        return this.name;
    }


    public float m_6651_() {
        return this.toughness;
    }

    public float m_6649_() {
        return this.knockbackResistance;
    }

    public ArmorOption getOption() {
        return this.armorOption;
    }

}
