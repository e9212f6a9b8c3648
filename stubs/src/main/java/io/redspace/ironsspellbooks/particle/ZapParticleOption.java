// Stand-in for Iron's Spellbooks' ZapParticleOption (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;

/**
 * A lightning zap particle running to a destination.
 */
public class ZapParticleOption implements ParticleOptions {
    private final Vec3 destination;

    public ZapParticleOption(Vec3 destination) {
        this.destination = destination;
    }

    public Vec3 getDestination() {
        return destination;
    }
}
