/*
 * Registers the blade item during a RegisterEvent and looks items up by id in the Forge item
 * registry. FE_BLADE is the id the blade is registered under.
 */
package com.pribenia.uom.compat.slash_blade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class SBItemHandler {
    public static final ResourceLocation FE_BLADE = new ResourceLocation("fantasy_ending", "fantasy_ending_blade");

    public static void register(RegisterEvent event) {
        // The callback comes from SlashBladeSafeClass, so this class never names
        // FantasyEndingBlade directly.
        event.register(ForgeRegistries.Keys.ITEMS, SlashBladeSafeClass.consumer());
    }

    public static Item getItem(ResourceLocation item) {
        return ForgeRegistries.ITEMS.getValue(item);
    }
}
