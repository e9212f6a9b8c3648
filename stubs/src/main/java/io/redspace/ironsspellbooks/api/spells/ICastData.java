// Stand-in for Iron's Spellbooks' ICastData (not served here): extra data a cast carries.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
    void reset();
}
