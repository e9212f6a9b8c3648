// Stand-in for Forge's EntityAttributeModificationEvent (not served here): mods add attributes to existing entity types.
package net.minecraftforge.event.entity;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entityAttributes;
    private final List<EntityType<? extends LivingEntity>> entityTypes;

    /** One builder per entity type, holding what the type already has; listeners add to them. */
    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> mapIn) {
        this.entityAttributes = mapIn;
        this.entityTypes = List.copyOf(mapIn.keySet());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        // In this stub a type that is not a key of the map throws NullPointerException, unlike
        // Forge, which starts an empty builder for it.
        entityAttributes.get(entityType).add(attribute);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        entityAttributes.get(entityType).m_22268_(attribute, value);
    }

    public boolean has(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        return entityAttributes.get(entityType).hasAttribute(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return entityTypes;
    }
}
