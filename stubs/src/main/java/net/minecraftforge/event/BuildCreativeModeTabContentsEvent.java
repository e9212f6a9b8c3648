// Stand-in for Forge's BuildCreativeModeTabContentsEvent (not served here): listeners add stacks to one creative tab, after its own generator.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    // accept: a stack of the same item and tag as one already in is refused
    public void m_246342_(ItemStack stack) {
        for (ItemStack entry : entries) {
            if (entry.m_41720_() == stack.m_41720_() && Objects.equals(entry.m_41783_(), stack.m_41783_())) {
                throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab: " + tab.m_40786_().getString());
            }
        }
        entries.add(stack);
    }

    // acceptAll
    public void m_246601_(Collection<ItemStack> stacks) {
        stacks.forEach(this::m_246342_);
    }

    /** The stacks added, in order. */
    public List<ItemStack> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
