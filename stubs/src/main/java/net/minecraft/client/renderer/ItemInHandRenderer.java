// Stand-in for Minecraft's ItemInHandRenderer (not served here): only what this mod calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
