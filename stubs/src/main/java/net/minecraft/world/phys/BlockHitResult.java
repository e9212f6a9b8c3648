// Stand-in for Minecraft's BlockHitResult (not served here): only what this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction f_82411_;
    private final BlockPos f_82412_;
    private final boolean f_82413_;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.f_82411_ = direction;
        this.f_82412_ = pos;
        this.f_82413_ = inside;
    }

    /**
     * Always BLOCK; Minecraft gives MISS for results made by BlockHitResult.miss.
     */
    public BlockPos m_82425_() {
        return f_82412_;
    }

    public Direction m_82434_() {
        return f_82411_;
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }
}
