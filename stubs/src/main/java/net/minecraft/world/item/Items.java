// Stand-in for Minecraft's Items (not served here): only the items this mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers each item in the Forge item registry under its vanilla id. Unlike the game, the
 * diamond tools and armour, the nether star, the netherite template and air are plain Items, so
 * they have no tier, armour, foil glint or template behaviour. The spectral and tipped arrows are
 * also plain ArrowItems.
 */
public class Items {
    // AIR: the item of every empty stack
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    // DIAMOND_SWORD
    public static final Item f_42393_ = register("diamond_sword", new Item(new Item.Properties().m_41503_(1561)));
    // DIAMOND_SHOVEL
    public static final Item f_42394_ = register("diamond_shovel", new Item(new Item.Properties().m_41503_(1561)));
    // DIAMOND_PICKAXE
    public static final Item f_42395_ = register("diamond_pickaxe", new Item(new Item.Properties().m_41503_(1561)));
    // DIAMOND_AXE
    public static final Item f_42396_ = register("diamond_axe", new Item(new Item.Properties().m_41503_(1561)));
    // DIAMOND_HOE
    public static final Item f_42397_ = register("diamond_hoe", new Item(new Item.Properties().m_41503_(1561)));
    // BOW
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    // ARROW
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties()));
    // GOLD_INGOT
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    // NETHERITE_INGOT
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    // DIAMOND_HELMET
    public static final Item f_42480_ = register("diamond_helmet", new Item(new Item.Properties().m_41503_(363)));
    // DIAMOND_CHESTPLATE
    public static final Item f_42481_ = register("diamond_chestplate", new Item(new Item.Properties().m_41503_(528)));
    // DIAMOND_LEGGINGS
    public static final Item f_42482_ = register("diamond_leggings", new Item(new Item.Properties().m_41503_(495)));
    // DIAMOND_BOOTS
    public static final Item f_42483_ = register("diamond_boots", new Item(new Item.Properties().m_41503_(429)));
    // NETHER_STAR
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    // ENCHANTED_BOOK
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    // SPECTRAL_ARROW
    public static final Item f_42737_ = register("spectral_arrow", new ArrowItem(new Item.Properties()));
    // TIPPED_ARROW
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    // ECHO_SHARD
    public static final Item f_220224_ = register("echo_shard", new Item(new Item.Properties()));
    // NETHERITE_UPGRADE_SMITHING_TEMPLATE
    public static final Item f_265918_ = register("netherite_upgrade_smithing_template", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
