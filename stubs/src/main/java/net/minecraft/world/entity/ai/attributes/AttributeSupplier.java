// Stand-in for Minecraft's AttributeSupplier (not served here): the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMap;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    public AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = ImmutableMap.copyOf(instances);
    }

    /** The value for an entity of this type; an attribute the type lacks reads as its default. */
    public double getValue(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        return instance != null ? instance.m_22135_() : attribute.getDefaultValue();
    }

    public double getBaseValue(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        return instance != null ? instance.getBaseValue() : attribute.getDefaultValue();
    }

    /**
     * A fresh instance with this supplier's base value and modifiers. An attribute the type lacks
     * gets an instance at its default value, so modifiers from equipment still apply to it.
     */
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Attribute attribute) {
        AttributeInstance template = this.instances.get(attribute);
        if (template == null) {
            return new AttributeInstance(attribute, onDirty);
        }
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.setBaseValue(template.getBaseValue());
        for (AttributeModifier modifier : template.getModifiers()) {
            instance.addTransientModifier(modifier);
        }
        return instance;
    }

    public boolean hasAttribute(Attribute attribute) {
        return this.instances.containsKey(attribute);
    }

    public static AttributeSupplier.Builder builder() {
        return new AttributeSupplier.Builder();
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new HashMap<>();
        private boolean instanceFrozen;

        public Builder() {
        }

        // Forge: a builder that starts from an existing supplier's attributes (used to add attributes to a type)
        public Builder(AttributeSupplier attributeMap) {
            this.builder.putAll(attributeMap.instances);
        }

        private AttributeInstance create(Attribute attribute) {
            AttributeInstance instance = new AttributeInstance(attribute, i -> {
                if (this.instanceFrozen) {
                    throw new UnsupportedOperationException("Tried to change value for default attribute instance: " + attribute);
                }
            });
            this.builder.put(attribute, instance);
            return instance;
        }

        // Forge: whether the builder holds the attribute already
        public boolean hasAttribute(Attribute attribute) {
            return this.builder.containsKey(attribute);
        }

        public AttributeSupplier.Builder add(Attribute attribute) {
            this.create(attribute);
            return this;
        }

        public AttributeSupplier.Builder m_22268_(Attribute attribute, double value) {
            this.create(attribute).setBaseValue(value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            this.instanceFrozen = true;
            return new AttributeSupplier(this.builder);
        }
    }
}
