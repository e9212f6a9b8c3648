/*
 * Registers one blade item under the FE_BLADE id when the item registry event fires, and looks
 * items up in the Forge item registry by id.
 */
package com.pribenia.uom.slash_blade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class SBItemHandler {
    public static final ResourceLocation FE_BLADE = new ResourceLocation("fantasy_ending", "fantasy_ending_blade");

    public static void register(RegisterEvent event) {
        event.register(
                ForgeRegistries.Keys.ITEMS,
                helper -> {
                    // A new FantasyEndingBlade instance is built each time this registration
                    // callback runs.
                    helper.register(FE_BLADE, new FantasyEndingBlade());
                }
        );
    }

    public static Item getItem(ResourceLocation item) {
        return ForgeRegistries.ITEMS.getValue(item);
    }
}
