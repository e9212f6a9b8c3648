// Stand-in for Iron's Spellbooks' SpellAnimations (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public class SpellAnimations {
    public static final AnimationHolder ANIMATION_LONG_CAST = new AnimationHolder("long_cast", false, false);
    public static final AnimationHolder SELF_CAST_ANIMATION = new AnimationHolder("instant_self", true, false);
    public static final AnimationHolder CHARGE_ANIMATION = new AnimationHolder("charge_arrow", false, false);
    public static final AnimationHolder BOW_CHARGE_ANIMATION = new AnimationHolder("bow_charge", false, false);
}
