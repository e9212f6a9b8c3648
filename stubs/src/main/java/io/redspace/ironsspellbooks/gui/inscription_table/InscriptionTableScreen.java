// Stand-in for Iron's Spellbooks' InscriptionTableScreen (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.gui.inscription_table;

import net.minecraft.resources.ResourceLocation;

/**
 * The inscription table screen's layout numbers; drawing does nothing here.
 */
public class InscriptionTableScreen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("irons_spellbooks", "textures/gui/inscription_table.png");

    protected int imageWidth;
    protected int imageHeight;
    protected int maxSpellSlots;
    protected int spellsBackgroundWidth;
    protected int lorePageX;

    public InscriptionTableScreen() {
        this.imageWidth = 256;
        this.imageHeight = 166;
    }

    public static ResourceLocation getTexture() {
        return TEXTURE;
    }

    /**
     * The number of slots shown for a book, capped at the table's maximum.
     */
    protected int generateSpellSlots(int bookSlots) {
        this.maxSpellSlots = Math.min(bookSlots, 15);
        return this.maxSpellSlots;
    }

    protected void renderSpells(int leftPos) {
        this.spellsBackgroundWidth = 47;
    }

    protected void renderLorePage(int leftPos) {
        this.lorePageX = leftPos + 176;
    }
}
