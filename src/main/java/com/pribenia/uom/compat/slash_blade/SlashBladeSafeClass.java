/*
 * Supplies the blade's registration callback and a stack initialiser that accepts any Object.
 * wrappedItemStackInit calls FantasyEndingBlade.init only for ItemStacks of that item and does
 * nothing for anything else, null included.
 */
package com.pribenia.uom.compat.slash_blade;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Code that directly references classes inheriting from {@link mods.flammpfeil.slashblade.item.ItemSlashBlade} is wrapped in this class.
 */
public class SlashBladeSafeClass {
    public static Consumer<RegisterEvent.RegisterHelper<Item>> consumer() {
        // A new FantasyEndingBlade is built each time the returned consumer runs.
        return helper -> helper.register(SBItemHandler.FE_BLADE, new FantasyEndingBlade());
    }

    public static void wrappedItemStackInit(Object o) {
        if (o instanceof ItemStack stack && stack.m_41720_() instanceof FantasyEndingBlade) {
            FantasyEndingBlade.init(stack);
        }
    }

}
