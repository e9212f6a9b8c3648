// Stand-in for Minecraft's Enchantment (with Forge's allowedInCreativeTab) (not served here): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public final EnchantmentCategory f_44672_;
    @Nullable
    protected String f_44673_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return 1;
    }

    public boolean m_6589_() {
        return false;
    }

    public boolean m_6591_() {
        return false;
    }

    /** "enchantment.<namespace>.<path>" from the registry name, or "enchantment.unregistered". */
    protected String m_44703_() {
        if (f_44673_ == null) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
            f_44673_ = id == null ? "enchantment.unregistered"
                : "enchantment." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return f_44673_;
    }

    public String m_44704_() {
        return m_44703_();
    }

    /** The name (red for curses, else gray) with the level appended unless both it and the maximum are 1. */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(m_44704_());
        name.m_130940_(m_6589_() ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) {
            name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }

    /** Extra melee damage against the given mob type. */
    public float m_7335_(int level, MobType mobType) {
        return 0.0F;
    }

    /** After the holder hit a target. */
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    /** After the holder was hurt by an attacker. */
    public void m_7675_(LivingEntity user, Entity attacker, int level) {
    }

    /** Forge: whether books of this enchantment belong in a creative tab that shows these categories. */
    public boolean allowedInCreativeTab(Item book, Set<EnchantmentCategory> allowedCategories) {
        return allowedCategories.contains(f_44672_);
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
