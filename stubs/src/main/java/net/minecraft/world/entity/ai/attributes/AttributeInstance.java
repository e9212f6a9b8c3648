// Stand-in for Minecraft's AttributeInstance (not served here): an attribute's base value and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Holds one attribute's base value and its modifiers keyed by id, and calls the dirty callback
 * after each change. The value is recomputed on every read, not cached as in Minecraft, but by the
 * same three passes of addition, base multiply and total multiply.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double value) {
        if (value != this.baseValue) {
            this.baseValue = value;
            this.onDirty.accept(this);
        }
    }

    public Set<AttributeModifier> getModifiers() {
        return Set.copyOf(this.modifiers.values());
    }

    /** Adds a modifier that is not saved; an id already present is refused. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (this.modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.onDirty.accept(this);
    }

    public void removeModifier(UUID id) {
        if (this.modifiers.remove(id) != null) {
            this.onDirty.accept(this);
        }
    }

    public void removeModifier(AttributeModifier modifier) {
        this.removeModifier(modifier.getId());
    }

    /** base, plus ADDITION amounts; then each MULTIPLY_BASE adds base*amount; then each MULTIPLY_TOTAL multiplies. */
    public double m_22135_() {
        double base = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) {
                base += m.getAmount();
            }
        }
        double value = base;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += base * m.getAmount();
            }
        }
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1.0 + m.getAmount();
            }
        }
        return this.attribute.sanitizeValue(value);
    }
}
