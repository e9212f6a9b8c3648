// Stand-in for Minecraft's SoundType (not served here): only what this mod calls.
package net.minecraft.world.level.block;

public class SoundType {
    // STONE
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    // GRASS
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);

    public final float f_56731_;
    public final float f_56732_;

    public SoundType(float volume, float pitch) {
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
    }
}
