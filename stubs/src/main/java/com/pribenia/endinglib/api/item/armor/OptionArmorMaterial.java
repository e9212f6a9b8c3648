// Stand-in for the maker's library OptionArmorMaterial (not served here): only what this mod calls.
package com.pribenia.endinglib.api.item.armor;

import net.minecraft.world.item.ArmorMaterial;

/**
 * An armor material that carries the flags saying which set hooks its pieces get.
 */
public interface OptionArmorMaterial extends ArmorMaterial {
    ArmorOption getOption();
}
