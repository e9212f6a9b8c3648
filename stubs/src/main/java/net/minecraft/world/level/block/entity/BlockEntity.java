// Stand-in for Minecraft's BlockEntity (not served here): only what this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos pos;
    private final BlockState state;
    private boolean changed;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    /** setChanged: marks the block entity as needing to be saved. */
    public void m_6596_() {
        this.changed = true;
    }
}
