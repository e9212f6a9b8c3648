// Stand-in for Minecraft's EnchantmentHelper (not served here): only what this mod calls; levels are read from the stacks' tags.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    private static final String TAG_ID = "id";
    private static final String TAG_LVL = "lvl";

    /** One entry of a stack's enchantment list. */
    public static CompoundTag storeEnchantment(@Nullable ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(TAG_ID, String.valueOf(id));
        tag.m_128376_(TAG_LVL, (short) level);
        return tag;
    }

    @Nullable
    public static ResourceLocation getEnchantmentId(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    /** The level stored in one entry, clamped to 0..255. */
    public static int m_182438_(CompoundTag tag) {
        return Math.max(0, Math.min(255, tag.m_128451_(TAG_LVL)));
    }

    /** The registered enchantments of a list with their levels, in list order. */
    public static Map<Enchantment, Integer> m_44831_(ListTag list) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_(TAG_ID));
            Enchantment enchantment = id == null ? null : ForgeRegistries.ENCHANTMENTS.getValue(id);
            if (enchantment != null) {
                map.put(enchantment, m_182438_(entry));
            }
        }
        return map;
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        Integer level = stack.getAllEnchantments().get(enchantment);
        return level == null ? 0 : level;
    }

    public static int m_44894_(LivingEntity entity) {
        return m_44843_(Enchantments.f_44980_, entity.m_21205_());
    }

    public static float m_44833_(ItemStack stack, MobType mobType) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : stack.getAllEnchantments().entrySet()) {
            bonus += e.getKey().m_7335_(e.getValue(), mobType);
        }
        return bonus;
    }

    /** Runs the after-attack hooks of the enchantments on everything the attacker carries. */
    public static void m_44896_(LivingEntity attacker, Entity target) {
        if (attacker == null) {
            return;
        }
        for (ItemStack stack : attacker.m_20158_()) {
            for (Map.Entry<Enchantment, Integer> e : stack.getAllEnchantments().entrySet()) {
                e.getKey().m_7677_(attacker, target, e.getValue());
            }
        }
    }

    /** Runs the after-hurt hooks of the enchantments on everything the hurt entity carries. */
    public static void m_44823_(LivingEntity user, Entity attacker) {
        if (user == null) {
            return;
        }
        for (ItemStack stack : user.m_20158_()) {
            for (Map.Entry<Enchantment, Integer> e : stack.getAllEnchantments().entrySet()) {
                e.getKey().m_7675_(user, attacker, e.getValue());
            }
        }
    }
}
