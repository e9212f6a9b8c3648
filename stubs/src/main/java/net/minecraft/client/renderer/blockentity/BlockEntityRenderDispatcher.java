// Stand-in for Minecraft's BlockEntityRenderDispatcher (not served here): only what this mod calls.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
