// Stand-in for Iron's Spellbooks' IPresetSpellContainer (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.item.ItemStack;

/**
 * An item that gives its stacks a spell container of a preset shape.
 */
public interface IPresetSpellContainer {
    void initializeSpellContainer(ItemStack itemStack);
}
