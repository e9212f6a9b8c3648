// Stand-in for Minecraft's SpriteResourceLoader (not served here): only what this mod calls (a mixin targets it without members).
package net.minecraft.client.renderer.texture.atlas;

public class SpriteResourceLoader {
}
