// Stand-in for Forge's BuildCreativeModeTabContentsEvent (not served here): listeners add stacks to one creative tab.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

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

    // accept
    public void m_246342_(ItemStack stack) {
        entries.add(stack);
    }

    // acceptAll
    public void m_246601_(Collection<ItemStack> stacks) {
        entries.addAll(stacks);
    }

    /** The stacks added, in order. */
    public List<ItemStack> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
