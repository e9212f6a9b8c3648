// Stand-in for Minecraft's ParticleTypes (not served here): the vanilla particles this mod spawns, each named by its field.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unlike Minecraft's, these types are plain named objects entered in no particle registry.
     */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:vanilla/f_123760_");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:vanilla/f_123762_");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("minecraft:vanilla/f_123783_");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("minecraft:vanilla/f_123809_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:vanilla/f_123810_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:vanilla/f_123812_");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("minecraft:vanilla/f_123813_");

    private ParticleTypes() {
    }
}
