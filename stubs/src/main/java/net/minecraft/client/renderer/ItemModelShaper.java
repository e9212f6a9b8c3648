// Stand-in for Minecraft's ItemModelShaper (not served here): only what this mod calls.
package net.minecraft.client.renderer;

public class ItemModelShaper {
}
