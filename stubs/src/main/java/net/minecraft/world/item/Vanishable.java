// Stand-in for Minecraft's Vanishable (not served here): marks items the curse of vanishing applies to.
package net.minecraft.world.item;

public interface Vanishable {
}
