/*
 * Base for weapon enchantments whose category is fixed to EnchantContext.NORMAL_WEAPON() and whose
 * empty hooks EnchantContext calls with the attacker's items.
 */
package com.pribenia.uom.common.enchantment.base;

import com.pribenia.uom.event.entity.AttackEntityEvent;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class WeaponEnchantment extends BaseEnchantment {
    public WeaponEnchantment(Rarity rarity, EquipmentSlot... equipmentSlots) {
        // Constructing the first weapon enchantment creates and caches the shared NORMAL_WEAPON
        // category.
        super(rarity, EnchantContext.NORMAL_WEAPON(), equipmentSlots);
    }

    public void livingDamage(LivingDamageEvent event, @Nullable LivingEntity attacker, ItemStack stack, int level) {

    }

    public void prePlayerAttack(AttackEntityEvent.Pre event, Player player, ItemStack stack, int level) {

    }
}
