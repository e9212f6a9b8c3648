// Stand-in for Minecraft's UseAnim (with Forge's CUSTOM) (not served here): only what this mod calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CUSTOM
}
