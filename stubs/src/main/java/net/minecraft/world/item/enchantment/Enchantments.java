// Stand-in for Minecraft's Enchantments (not served here): only the enchantments this mod names, registered under their vanilla ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] MAIN_HAND = {EquipmentSlot.MAINHAND};

    // SOUL_SPEED
    public static final Enchantment f_44976_ = register("soul_speed", new Simple(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, 3, new EquipmentSlot[]{EquipmentSlot.FEET}));
    // SHARPNESS: 1 extra damage at level 1, plus 0.5 per further level
    public static final Enchantment f_44977_ = register("sharpness", new Simple(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, 5, MAIN_HAND) {
        @Override
        public float m_7335_(int level, MobType mobType) {
            return 1.0F + Math.max(0, level - 1) * 0.5F;
        }
    });
    // KNOCKBACK
    public static final Enchantment f_44980_ = register("knockback", new Simple(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, 2, MAIN_HAND));
    // SWEEPING_EDGE
    public static final Enchantment f_44983_ = register("sweeping", new Simple(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, 3, MAIN_HAND));
    // POWER_ARROWS
    public static final Enchantment f_44988_ = register("power", new Simple(Enchantment.Rarity.COMMON, EnchantmentCategory.BOW, 5, MAIN_HAND));
    // PUNCH_ARROWS
    public static final Enchantment f_44989_ = register("punch", new Simple(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, 2, MAIN_HAND));
    // FLAMING_ARROWS
    public static final Enchantment f_44990_ = register("flame", new Simple(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, 1, MAIN_HAND));
    // INFINITY_ARROWS
    public static final Enchantment f_44952_ = register("infinity", new Simple(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BOW, 1, MAIN_HAND));

    private static Enchantment register(String name, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", name), enchantment);
        return enchantment;
    }

    /**
     * Simple overrides only the maximum level, so each enchantment here keeps the base stub's
     * other answers. Minecraft gives these enchantments their own classes, where soul speed is
     * treasure-only and sharpness will not combine with smite or bane of arthropods.
     */
    private static class Simple extends Enchantment {
        private final int maxLevel;

        Simple(Enchantment.Rarity rarity, EnchantmentCategory category, int maxLevel, EquipmentSlot[] slots) {
            super(rarity, category, slots);
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() {
            return maxLevel;
        }
    }
}
