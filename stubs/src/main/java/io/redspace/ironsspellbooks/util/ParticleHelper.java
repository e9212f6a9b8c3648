// Stand-in for Iron's Spellbooks' ParticleHelper (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleHelper {
    public static final ParticleOptions UNSTABLE_ENDER = new Named("irons_spellbooks:unstable_ender");
    public static final ParticleOptions ELECTRICITY = new Named("irons_spellbooks:electricity");

    /**
     * A particle with no options beyond its name.
     */
    private record Named(String name) implements ParticleOptions {
    }
}
