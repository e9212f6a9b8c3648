// Stand-in for Minecraft's MobCategory (not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC;
}
