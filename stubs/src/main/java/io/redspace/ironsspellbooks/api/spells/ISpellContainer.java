// Stand-in for Iron's Spellbooks' ISpellContainer (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * The spells an item stack holds, kept in the stack's tag under ROOT.
 */
public interface ISpellContainer {
    String ROOT = "ISB_Spells";

    int getMaxSpellCount();

    boolean spellWheel();

    boolean mustEquip();

    /**
     * The filled slots, in slot order.
     */
    List<SpellSlot> getActiveSpells();

    /**
     * Puts the spell at index; false when the index is outside the container.
     */
    boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked);

    CompoundTag serializeNBT();

    static ISpellContainer create(int maxSpells, boolean spellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, spellWheel, mustEquip);
    }

    /**
     * A one-slot container holding the spell at the level, as a scroll carries it.
     */
    static ISpellContainer createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        ISpellContainer container = create(1, false, false);
        container.addSpellAtIndex(spell, spellLevel, 0, true);
        return container;
    }

    static boolean isSpellContainer(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(ROOT);
    }

    /**
     * The container stored on the stack, or an empty one when the stack holds none.
     */
    static ISpellContainer get(ItemStack stack) {
        if (!isSpellContainer(stack)) {
            return create(0, false, false);
        }
        return SpellContainer.fromTag(stack.m_41783_().m_128469_(ROOT));
    }

    static void set(ItemStack stack, ISpellContainer container) {
        stack.m_41784_().m_128365_(ROOT, container.serializeNBT());
    }
}
