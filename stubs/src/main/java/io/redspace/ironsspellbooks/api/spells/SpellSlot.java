// Stand-in for Iron's Spellbooks' SpellSlot (not served here): one spell held in a spell container.
package io.redspace.ironsspellbooks.api.spells;

public record SpellSlot(String spellId, int level, boolean locked) {
}
