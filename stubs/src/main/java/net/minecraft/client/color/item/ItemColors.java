// Stand-in for Minecraft's ItemColors (not served here): only what this mod calls.
package net.minecraft.client.color.item;

public class ItemColors {
}
