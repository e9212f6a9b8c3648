// Stand-in for Iron's Spellbooks' ClientRenderCache (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.player;

/**
 * Client-side lookup tables for drawing spell books.
 */
public class ClientRenderCache {
    /**
     * Slot layout per spell count: row i gives how many slots sit on each of the book's rows for
     * i + 1 spells.
     */
    public static final int[][] SPELL_LAYOUT = {
            {1}, {2}, {3}, {2, 2}, {3, 2},
            {3, 3}, {4, 3}, {4, 4}, {3, 3, 3}, {4, 3, 3},
            {4, 4, 3}, {4, 4, 4}, {5, 4, 4}, {5, 5, 4}, {5, 5, 5}
    };
}
