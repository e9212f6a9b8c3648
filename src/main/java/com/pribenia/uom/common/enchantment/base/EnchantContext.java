/*
 * Fans game events out to enchantment hooks. Each public method wraps its hook call in an
 * EnchantmentVisitor and picks which of an entity's item lists to scan, and
 * runIterationOnInventory then walks every non-empty stack and every enchantment on it. Weapon
 * hooks scan the attacker's m_6167_() items, armor hooks scan the hurt entity's m_6168_() items,
 * and ticks scan the entity's m_20158_() items. The visitor filters by type, so only
 * WeaponEnchantment or ArmorEnchantment instances are called.
 */
package com.pribenia.uom.common.enchantment.base;

import com.pribenia.uom.event.entity.AttackEntityEvent;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class EnchantContext {
    /**
     * Cached custom category, filled on the first call to NORMAL_WEAPON() and reused afterwards,
     * so EnchantmentCategory.create runs once.
     */
    private static EnchantmentCategory NORMAL_WEAPON;

    public static EnchantmentCategory NORMAL_WEAPON() {
        if (NORMAL_WEAPON == null) {
            // Matches swords, bows, axes and tridents by class, plus any item whose holder carries
            // the tag ItemTags.f_271388_.
            NORMAL_WEAPON = EnchantmentCategory.create("NORMAL_WEAPON",
                    i -> i instanceof SwordItem
                            || i instanceof BowItem
                            || i instanceof AxeItem
                            || i instanceof TridentItem
                            || i.m_204114_().m_203656_(ItemTags.f_271388_));
        }
        return NORMAL_WEAPON;
    }

    //tick
    public static void tickEffects(LivingEntity livingEntity) {
        EnchantmentVisitor enchantmentvisitor = (enchantment, level, stack) -> {
            if (enchantment instanceof ArmorEnchantment armorEnchantment){
                armorEnchantment.tick(livingEntity, level);
            }
        };
        if (livingEntity != null) {
            runIterationOnInventory(enchantmentvisitor, livingEntity.m_20158_());
        }
    }
    /*weapon*/
    public static void livingDamageWeapon(LivingDamageEvent event, @Nonnull LivingEntity source) {
        // source is not null-checked here, unlike in prePlayerAttackWeapon, so callers must pass a
        // real attacker as its @Nonnull states.
        EnchantmentVisitor enchantmentvisitor = (enchantment, level, stack) -> {
            if (enchantment instanceof WeaponEnchantment weaponEnchantment){
                weaponEnchantment.livingDamage(event, source, stack, level);
            }
        };
        runIterationOnInventory(enchantmentvisitor, source.m_6167_());
    }
    public static void prePlayerAttackWeapon(AttackEntityEvent.Pre event, Player source) {
        EnchantmentVisitor enchantmentvisitor = (enchantment, level, stack) -> {
            if (enchantment instanceof WeaponEnchantment weaponEnchantment){
                weaponEnchantment.prePlayerAttack(event, source, stack, level);
            }
        };
        if (source != null) {
            runIterationOnInventory(enchantmentvisitor, source.m_6167_());
        }
    }
    /*armor*/
    public static void livingDamageArmor(LivingDamageEvent event, @Nullable Entity source) {
        EnchantmentVisitor enchantmentvisitor = (enchantment, level, stack) -> {
            if (enchantment instanceof ArmorEnchantment armorEnchantment){
                armorEnchantment.livingDamage(event, source, stack, level);
            }
        };
        if (event.getEntity() != null) {
            runIterationOnInventory(enchantmentvisitor, event.getEntity().m_6168_());
        }
    }
    /**
     * An enchantment present on two armor pieces is called twice, once per piece with that piece's
     * level. A chance-based effect such as TwistedSoulEnchantment therefore rolls separately for
     * each piece.
     */
    public static void livingHurtArmor(LivingHurtEvent event, @Nullable Entity source) {
        EnchantmentVisitor enchantmentvisitor = (enchantment, level, stack) -> {
            if (enchantment instanceof ArmorEnchantment armorEnchantment){
                armorEnchantment.livingHurt(event, source, stack, level);
            }
        };
        if (event.getEntity() != null) {
            runIterationOnInventory(enchantmentvisitor, event.getEntity().m_6168_());
        }
    }

    //runIteration
    private static void runIterationOnInventory(EnchantmentVisitor visitor, Iterable<ItemStack> stacks) {
        for (ItemStack itemstack : stacks) {
            runIterationOnItem(visitor, itemstack);
        }
    }

    private static void runIterationOnItem(EnchantmentVisitor visitor, ItemStack stack) {
        // Empty stacks, where m_41619_() is true, are skipped. Otherwise each entry of
        // getAllEnchantments() is passed with its level and the owning stack.
        if (!stack.m_41619_()) {
            for (Map.Entry<Enchantment, Integer> entry : stack.getAllEnchantments().entrySet()) {
                visitor.accept(entry.getKey(), entry.getValue(), stack);
            }
        }
    }

    /**
     * Reads the level from a single enchantment tag through EnchantmentHelper.m_182438_ and hands
     * it to the visitor with the given enchantment and stack.
     */
    private static void visitEnchantment(EnchantmentVisitor visitor, CompoundTag tag, ItemStack stack, Enchantment enchantment) {
        visitor.accept(enchantment, EnchantmentHelper.m_182438_(tag), stack);
    }

    @FunctionalInterface
    interface EnchantmentVisitor {
        /**
         * The stack is marked nullable, but runIterationOnItem always passes the stack it is
         * iterating.
         */
        void accept(Enchantment enchantment, int level, @Nullable ItemStack stack);
    }
}
