// Stand-in for Minecraft's NeutralMob (not served here): a mob that turns hostile when provoked.
package net.minecraft.world.entity;

public interface NeutralMob {
}
