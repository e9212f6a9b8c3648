// Stand-in for Minecraft's AttributeMap (not served here): an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.common.collect.Multimap;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Does nothing here. Minecraft's records changed client-syncable instances so they can be sent
     * to clients.
     */
    private void onDirty(AttributeInstance instance) {
    }

    /** The instances whose attribute is marked syncable. */
    public Collection<AttributeInstance> m_22180_() {
        return this.attributes.values().stream().filter(i -> i.getAttribute().isClientSyncable()).collect(Collectors.toList());
    }

    /** The instance for an attribute, made on first use. */
    public AttributeInstance getInstance(Attribute attribute) {
        // Never null here, since this stub's supplier builds an instance for any attribute.
        // Minecraft's gives null for an attribute the entity type lacks.
        return this.attributes.computeIfAbsent(attribute, a -> this.supplier.createInstance(this::onDirty, a));
    }

    public boolean m_22171_(Attribute attribute) {
        return this.attributes.get(attribute) != null || this.supplier.hasAttribute(attribute);
    }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22135_() : this.supplier.getValue(attribute);
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.getBaseValue() : this.supplier.getBaseValue(attribute);
    }

    public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.asMap().forEach((attribute, list) -> {
            AttributeInstance instance = this.attributes.get(attribute);
            if (instance != null) {
                list.forEach(instance::removeModifier);
            }
        });
    }

    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = this.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(modifier);
                instance.addTransientModifier(modifier);
            }
        });
    }
}
