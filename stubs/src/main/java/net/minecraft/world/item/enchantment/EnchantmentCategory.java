// Stand-in for Minecraft's EnchantmentCategory (with Forge's create) (not served here): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.EnumExtender;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    ARMOR(item -> item instanceof ArmorItem),
    WEAPON(item -> item instanceof SwordItem),
    BOW(item -> item instanceof BowItem),
    BREAKABLE(Item::m_41465_);

    // Not final: create() fills it in for constants made at run time.
    private Predicate<Item> delegate;

    EnchantmentCategory(Predicate<Item> delegate) {
        this.delegate = delegate;
    }

    /** Forge's extensible enum: a new category matching the items the predicate accepts. */
    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return EnumExtender.extend(EnchantmentCategory.class, name, c -> c.delegate = delegate);
    }

    public boolean m_7454_(Item item) {
        return delegate.test(item);
    }
}
