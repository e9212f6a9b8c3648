// Stand-in for Iron's Spellbooks' SpellDataRegistryHolder (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraftforge.registries.RegistryObject;

/**
 * A spell, looked up when needed, paired with a level.
 */
public class SpellDataRegistryHolder {
    private final RegistryObject<AbstractSpell> registryObject;
    private final int spellLevel;

    public SpellDataRegistryHolder(RegistryObject<AbstractSpell> registryObject, int spellLevel) {
        this.registryObject = registryObject;
        this.spellLevel = spellLevel;
    }

    public AbstractSpell getSpell() {
        return registryObject.get();
    }

    public int getSpellLevel() {
        return spellLevel;
    }
}
