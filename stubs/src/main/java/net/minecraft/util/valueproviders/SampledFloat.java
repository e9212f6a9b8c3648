// Stand-in for Minecraft's SampledFloat (not served here): only what this mod calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

@FunctionalInterface
public interface SampledFloat {
    /** sample */
    float m_214084_(RandomSource random);
}
