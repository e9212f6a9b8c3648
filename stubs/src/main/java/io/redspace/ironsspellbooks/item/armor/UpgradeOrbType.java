// Stand-in for Iron's Spellbooks' UpgradeOrbType (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * An armor upgrade: the attribute it raises, by how much and how, and the orb item that applies
 * it.
 */
public class UpgradeOrbType {
    private final RegistryObject<Attribute> attribute;
    private final double amount;
    private final AttributeModifier.Operation operation;
    private final RegistryObject<Item> containerItem;

    public UpgradeOrbType(RegistryObject<Attribute> attribute, double amount, AttributeModifier.Operation operation, RegistryObject<Item> containerItem) {
        this.attribute = attribute;
        this.amount = amount;
        this.operation = operation;
        this.containerItem = containerItem;
    }
}
