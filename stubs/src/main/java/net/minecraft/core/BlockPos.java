// Stand-in for Minecraft's BlockPos (not served here): only what this mod calls.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class BlockPos extends Vec3i {
    // ZERO
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    // containing: the block that holds the point
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // every position of the box between the two corners (inclusive), x fastest
    public static Stream<BlockPos> m_121886_(int x0, int y0, int z0, int x1, int y1, int z1) {
        int minX = Math.min(x0, x1);
        int minY = Math.min(y0, y1);
        int minZ = Math.min(z0, z1);
        int sx = Math.max(x0, x1) - minX + 1;
        int sy = Math.max(y0, y1) - minY + 1;
        int sz = Math.max(z0, z1) - minZ + 1;
        return IntStream.range(0, sx * sy * sz).mapToObj(i ->
                new BlockPos(minX + i % sx, minY + (i / sx) % sy, minZ + i / (sx * sy)));
    }

    // offset
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }

    // offset(Vec3i)
    public BlockPos m_121955_(Vec3i v) {
        return this.m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    // above
    public BlockPos m_7494_() {
        return this.m_7918_(0, 1, 0);
    }

    // below
    public BlockPos m_7495_() {
        return this.m_7918_(0, -1, 0);
    }

    // relative
    public BlockPos m_121945_(Direction direction) {
        return this.m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }

    // immutable
    public BlockPos m_7949_() {
        return this;
    }
}
