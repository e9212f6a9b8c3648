// Stand-in for Minecraft's Stats (not served here): the statistics this mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    // the custom statistic of damage absorbed
    public static final ResourceLocation f_12929_ = new ResourceLocation("minecraft", "damage_absorbed");
    // ITEM_USED
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");

    private Stats() {
    }
}
