// Stand-in for Iron's Spellbooks' RandomizeSpellFunction (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.loot;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

/**
 * Picks a random spell for loot, weighting each spell by its rarity.
 */
public class RandomizeSpellFunction {
    /**
     * Loot weight of a rarity: its configured share times 100, at least 1.
     */
    public int getWeightFromRarity(SpellRarity rarity) {
        double[] weights = SpellRarity.getRawRarityConfig();
        int index = rarity.getValue();
        double weight = index < weights.length ? weights[index] : 0;
        return Math.max(1, (int) Math.round(weight * 100));
    }
}
