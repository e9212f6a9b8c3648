/*
 * Mixin interface that keeps a kill counter as an int under "KillsCount" in the stack's tag from
 * m_41784_, with plain get, set and add.
 */
package com.pribenia.uom.common.items.combat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface KillsCountItem {
    default int getKillsCount(ItemStack stack) {
        return stack.m_41784_().m_128451_("KillsCount");
    }

    default void setKillsCount(ItemStack stack, int value) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("KillsCount", value);
    }

    /**
     * Reads and writes the same tag; the int sum wraps to negative past Integer.MAX_VALUE.
     */
    default void addKillsCount(ItemStack stack, int value) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("KillsCount", tag.m_128451_("KillsCount") + value);
    }
}
