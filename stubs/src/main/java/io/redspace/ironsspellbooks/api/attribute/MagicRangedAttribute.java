// Stand-in for Iron's Spellbooks' MagicRangedAttribute (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * A ranged attribute for magic stats (spell power, resistances, mana).
 */
public class MagicRangedAttribute extends RangedAttribute {
    public MagicRangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue, min, max);
    }
}
