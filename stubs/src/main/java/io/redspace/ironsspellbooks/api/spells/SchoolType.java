// Stand-in for Iron's Spellbooks' SchoolType (not served here): only what this mod calls.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * A school of magic: its id, focus item tag, name, power and resistance attributes, cast sound
 * and damage type.
 */
public class SchoolType {
    private final ResourceLocation id;
    private final TagKey<Item> focus;
    private final Component displayName;
    private final RegistryObject<Attribute> powerAttribute;
    private final RegistryObject<Attribute> resistanceAttribute;
    private final RegistryObject<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, RegistryObject<Attribute> powerAttribute, RegistryObject<Attribute> resistanceAttribute, RegistryObject<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.focus = focus;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
    }

    public ResourceLocation getId() {
        return id;
    }

    public float getPowerFor(LivingEntity entity) {
        // Gives 1 where the entity lacks the school's power attribute. Iron's Spellbooks reads the
        // value straight from Minecraft, which throws for a missing attribute.
        return (float) AbstractSpell.attributeValue(entity, powerAttribute);
    }
}
