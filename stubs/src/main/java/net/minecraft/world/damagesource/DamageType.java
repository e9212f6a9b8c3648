// Stand-in for Minecraft's DamageType (not served here): only what this mod calls.
package net.minecraft.world.damagesource;

/** A damage type: its message id and the exhaustion it causes. */
public record DamageType(String f_268677_, float f_268472_) {
}
