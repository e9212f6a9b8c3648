// Stand-in for Minecraft's Difficulty (not served here): only what this mod calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    private final int f_19020_;

    Difficulty(int id) {
        this.f_19020_ = id;
    }

    public int m_19028_() {
        return f_19020_;
    }
}
