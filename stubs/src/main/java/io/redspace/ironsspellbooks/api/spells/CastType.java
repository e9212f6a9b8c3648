// Stand-in for Iron's Spellbooks' CastType (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    NONE,
    INSTANT,
    LONG,
    CONTINUOUS
}
