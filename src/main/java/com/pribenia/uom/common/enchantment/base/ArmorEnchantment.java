/*
 * Base for enchantments worn on armor. EnchantContext finds each ArmorEnchantment on an entity's
 * items and calls these empty hooks with the item and its level, so subclasses override only the
 * ones they need.
 */
package com.pribenia.uom.common.enchantment.base;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArmorEnchantment extends BaseEnchantment {
    /**
     * The four armor slots from head to feet, passed as the slot list by subclasses such as
     * TwistedSoulEnchantment.
     */
    public static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    public ArmorEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... equipmentSlots) {
        super(rarity, category, equipmentSlots);
    }

    /**
     * Called from EnchantContext.tickEffects for each m_20158_ item that carries this enchantment.
     */
    public void tick(LivingEntity livingEntity, int level) {

    }

    public void livingDamage(LivingDamageEvent event, @Nullable Entity source, ItemStack stack, int level) {

    }

    public void livingHurt(LivingHurtEvent event, @Nullable Entity source, ItemStack stack, int level) {

    }
}
