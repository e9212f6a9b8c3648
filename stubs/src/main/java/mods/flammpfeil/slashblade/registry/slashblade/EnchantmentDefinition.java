// Stand-in for SlashBlade's EnchantmentDefinition (not served here): only what this mod calls.
package mods.flammpfeil.slashblade.registry.slashblade;

import net.minecraft.resources.ResourceLocation;

/**
 * An enchantment (by id) and its level put on a defined blade.
 */
public record EnchantmentDefinition(ResourceLocation enchantmentID, int enchantmentLevel) {
}
