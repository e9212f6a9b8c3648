// Stand-in for Minecraft's Direction (not served here): the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    // getStepX
    public int m_122429_() {
        return this.stepX;
    }

    // getStepY
    public int m_122430_() {
        return this.stepY;
    }

    // getStepZ
    public int m_122431_() {
        return this.stepZ;
    }
}
