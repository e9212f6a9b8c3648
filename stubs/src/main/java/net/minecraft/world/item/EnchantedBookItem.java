// Stand-in for Minecraft's EnchantedBookItem (not served here): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    /** The tag key holding a book's stored enchantments. */
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";

    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    /** A book storing the one enchantment at its level. */
    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        ListTag stored = new ListTag();
        stored.add(EnchantmentHelper.storeEnchantment(EnchantmentHelper.getEnchantmentId(instance.f_44947_), instance.f_44948_));
        book.m_41784_().m_128365_(TAG_STORED_ENCHANTMENTS, stored);
        return book;
    }
}
