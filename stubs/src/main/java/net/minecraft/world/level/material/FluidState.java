// Stand-in for Minecraft's FluidState (not served here): only what this mod calls; this world holds no fluids, so every fluid state is empty.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean m_76178_() {
        return true;
    }

    /** The block an empty fluid leaves behind: air. */
    public BlockState m_76188_() {
        return Blocks.f_50016_.m_49966_();
    }

    public float m_76190_() {
        return 0.0F;
    }
}
