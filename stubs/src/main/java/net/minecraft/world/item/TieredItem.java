// Stand-in for Minecraft's TieredItem (not served here): the tier behind the mod's swords and tools.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Unlike the game, where the main-hand weapon modifiers belong to SwordItem and DiggerItem and use
 * fixed UUIDs declared in Item, here TieredItem holds them under UUIDs built from names.
 */
public class TieredItem extends Item {
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.nameUUIDFromBytes("base attack damage".getBytes());
    private static final UUID BASE_ATTACK_SPEED_UUID = UUID.nameUUIDFromBytes("base attack speed".getBytes());
    private final Tier f_43306_;
    private Multimap<Attribute, AttributeModifier> weaponModifiers = ImmutableMultimap.of();

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.f_43306_ = tier;
    }

    /** Swords and tools: in the main hand they add their attack damage and speed. */
    protected void setWeaponModifiers(double attackDamage, double attackSpeed) {
        this.weaponModifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.weaponModifiers : super.m_7167_(slot);
    }

    public Tier m_43314_() {
        return f_43306_;
    }

    @Override
    public int m_6473_() {
        return f_43306_.m_6601_();
    }
}
