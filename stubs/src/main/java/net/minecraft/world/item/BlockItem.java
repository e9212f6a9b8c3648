// Stand-in for Minecraft's BlockItem (not served here): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block f_40563_;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.f_40563_ = block;
    }

    public Block m_40614_() {
        return f_40563_;
    }
}
