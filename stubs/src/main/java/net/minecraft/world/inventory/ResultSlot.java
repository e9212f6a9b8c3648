// Stand-in for Minecraft's ResultSlot (not served here): only what this mod calls (targeted by ResultSlotMixin).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer f_40162_;
    private final Player f_40163_;
    private int f_40164_;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.f_40163_ = player;
        this.f_40162_ = craftSlots;
    }

    /** Counts crafted items taken by quick-move; the mixin may cancel it at the head. */
    protected void m_7169_(ItemStack stack, int amount) {
        this.f_40164_ += amount;
    }

    /** Taking the result; the mixin may cancel it at the head. */
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        this.f_40164_ = 0;
    }
}
