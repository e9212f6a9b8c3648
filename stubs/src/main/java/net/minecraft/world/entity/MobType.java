// Stand-in for Minecraft's MobType (not served here): only what this mod calls.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType();
}
