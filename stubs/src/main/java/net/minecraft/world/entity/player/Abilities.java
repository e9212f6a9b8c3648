// Stand-in for Minecraft's Abilities (not served here): only what this mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    /** Flying. */
    public boolean f_35935_;
    /** May fly. */
    public boolean f_35936_;
    /** Builds instantly (creative). */
    public boolean f_35937_;
}
