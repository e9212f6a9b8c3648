// Stand-in for Iron's Spellbooks' CastSource (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK,
    SCROLL,
    NONE
}
