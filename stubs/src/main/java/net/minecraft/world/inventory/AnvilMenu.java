// Stand-in for Minecraft's AnvilMenu (not served here): only what this mod calls; the mod reads and replaces its two containers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class AnvilMenu {
    public ResultContainer f_39768_ = new ResultContainer();
    public Container f_39769_;

    public AnvilMenu(Container inputSlots) {
        this.f_39769_ = inputSlots;
    }
}
