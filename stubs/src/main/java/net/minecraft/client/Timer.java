// Stand-in for Minecraft's Timer (not served here): only what this mod calls; it keeps the partial tick.
package net.minecraft.client;

public class Timer {
    /** partialTick */
    public float f_92518_;
}
