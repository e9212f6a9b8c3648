// Stand-in for Minecraft's ArmorItem (not served here): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    protected final Type f_265916_;
    protected final ArmorMaterial f_40377_;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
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
