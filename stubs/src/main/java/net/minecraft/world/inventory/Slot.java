// Stand-in for Minecraft's Slot (not served here): only what this mod calls (the superclass of ResultSlot).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int f_40219_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.f_40219_ = slot;
    }

    public void m_142406_(Player player, ItemStack stack) {
    }
}
