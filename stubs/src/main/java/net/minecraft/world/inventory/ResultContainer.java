// Stand-in for Minecraft's ResultContainer (not served here): only what this mod calls; holds one stack.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ResultContainer implements Container {
    private ItemStack f_40141_ = ItemStack.f_41583_;

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return f_40141_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.f_40141_ = stack;
    }
}
