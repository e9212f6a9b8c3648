// Stand-in for Iron's Spellbooks' UpgradeOrbItem (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * An orb that names the upgrade type it applies at the arcane anvil.
 */
public class UpgradeOrbItem extends Item {
    private final ResourceKey<UpgradeOrbType> upgradeType;

    public UpgradeOrbItem(Item.Properties properties, ResourceKey<UpgradeOrbType> upgradeType) {
        super(properties);
        this.upgradeType = upgradeType;
    }
}
