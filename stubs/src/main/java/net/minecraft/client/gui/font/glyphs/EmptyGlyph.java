// Stand-in for Minecraft's EmptyGlyph (not served here): only what this mod calls.
package net.minecraft.client.gui.font.glyphs;

public class EmptyGlyph extends BakedGlyph {
    public EmptyGlyph() {
        super(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }
}
