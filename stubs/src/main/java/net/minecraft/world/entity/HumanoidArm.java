// Stand-in for Minecraft's HumanoidArm (not served here): only what this mod calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT;
}
