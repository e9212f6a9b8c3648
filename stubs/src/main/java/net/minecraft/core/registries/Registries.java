// Stand-in for Minecraft's Registries (not served here): the keys of the registries this mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Holds only six of the registry keys Minecraft's Registries defines, each made the same way from
 * a plain path in the default namespace.
 */
public final class Registries {
    // ITEM
    public static final ResourceKey<Registry<Item>> f_256913_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("item"));
    // BLOCK
    public static final ResourceKey<Registry<Block>> f_256747_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("block"));
    // ENCHANTMENT
    public static final ResourceKey<Registry<Enchantment>> f_256762_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("enchantment"));
    // DIMENSION
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("dimension"));
    // DAMAGE_TYPE
    public static final ResourceKey<Registry<DamageType>> f_268580_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("damage_type"));
    // CREATIVE_MODE_TAB
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("creative_mode_tab"));

    private Registries() {
    }
}
