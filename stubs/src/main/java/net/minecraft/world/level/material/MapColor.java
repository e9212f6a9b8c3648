// Stand-in for Minecraft's MapColor (not served here): only what this mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);
    // PLANT
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);

    public final int f_283805_;
    public final int f_283871_;

    public MapColor(int id, int color) {
        this.f_283805_ = id;
        this.f_283871_ = color;
    }
}
