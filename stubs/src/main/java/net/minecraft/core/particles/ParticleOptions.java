// Stand-in for Minecraft's ParticleOptions (not served here): what a particle spawn carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
