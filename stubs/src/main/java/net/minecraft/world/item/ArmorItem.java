// Stand-in for Minecraft's ArmorItem (not served here): only what this mod calls.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    protected final Type f_265916_;
    protected final ArmorMaterial f_40377_;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    /**
     * Unlike Minecraft's constructor, this one registers no dispenser behavior.
     */
    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
        // Minecraft uses a fixed UUID per armor type; this stub derives one from the type's name,
        // so the IDs differ.
        UUID id = UUID.nameUUIDFromBytes(("armor " + type).getBytes());
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.m_6651_(), AttributeModifier.Operation.ADDITION));
        if (material.m_6649_() > 0.0F) {
            builder.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", material.m_6649_(), AttributeModifier.Operation.ADDITION));
        }
        this.defaultModifiers = builder.build();
    }

    /** In its own slot the piece adds its material's armor, toughness and knockback resistance. */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == this.f_265916_.m_266308_() ? this.defaultModifiers : super.m_7167_(slot);
    }

    public Type m_266204_() {
        return f_265916_;
    }

    public ArmorMaterial m_40401_() {
        return f_40377_;
    }

    @Override
    public int m_6473_() {
        return f_40377_.m_6646_();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot f_265917_;

        Type(EquipmentSlot slot) {
            this.f_265917_ = slot;
        }

        public EquipmentSlot m_266308_() {
            return f_265917_;
        }
    }
}
