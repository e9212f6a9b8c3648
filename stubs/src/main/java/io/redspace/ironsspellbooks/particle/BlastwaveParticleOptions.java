// Stand-in for Iron's Spellbooks' BlastwaveParticleOptions (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;

import org.joml.Vector3f;

/**
 * An expanding ring particle of a colour and scale.
 */
public class BlastwaveParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public BlastwaveParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    public Vector3f getColor() {
        return color;
    }

    public float getScale() {
        return scale;
    }
}
