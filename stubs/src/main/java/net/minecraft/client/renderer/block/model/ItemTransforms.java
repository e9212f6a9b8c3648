// Stand-in for Minecraft's ItemTransforms (not served here): only what this mod calls.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
}
