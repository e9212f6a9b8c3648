/*
 * Leggings piece of the Dream Shadow set, registered as "dream_shadow_leggings" with
 * DREAM_SHADOW_MATERIAL and the DREAM rarity. It reports LEGS as its slot, so
 * DreamShadowArmorItem.addModifier adds this piece's modifiers only there. It also supplies fixed
 * UUIDs for those modifiers.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.context.ItemRarityContext;
import com.pribenia.uom.item.ModTiers;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

@AutoItemRegister("dream_shadow_leggings")
public class DreamShadowArmorLeggings extends DreamShadowArmorItem {
    public DreamShadowArmorLeggings() {
        super(ModTiers.DREAM_SHADOW_MATERIAL, ArmorItem.Type.LEGGINGS, new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        // Must agree with the LEGGINGS type passed to super, because addModifier compares the
        // event slot with this value and adds nothing when they differ.
        return EquipmentSlot.LEGS;
    }

    @Override
    public UUID attackSpeedUUID() {
        // Built from two fixed longs, most significant half first, so every call returns an equal
        // UUID.
        return new UUID(892222977454408553L, 148816880430458479L);
    }

    @Override
    public UUID attackRangeUUID() {
        return new UUID(-458022714708447969L, -970433383268065048L);
    }

    @Override
    public UUID attackDamageUUID() {
        return new UUID(-388970115396191684L, -486239123746415375L);
    }

    @Override
    public UUID healthBoostUUID() {
        return new UUID(951912894367822252L, 42818416169373844L);
    }

    @Override
    public UUID healthBoost2UUID() {
        return new UUID(187653591404806772L, -187000004444642917L);
    }

    @Override
    public UUID magicDamageResistanceUUID() {
        return new UUID(-476021814606881274L, -926626684145991795L);
    }

    @Override
    public UUID voidDamageResistance() {
        return new UUID(-534383008994747398L, -874808860100776528L);
    }

    @Override
    public UUID dreamShadowDamageResistance() {
        return new UUID(527525325945772505L, -977244426136466303L);
    }

    @Override
    public UUID manaAddition() {
        // The only ID here parsed from a string; it is just as constant as the others.
        return UUID.fromString("6b198c47-c413-4752-9b4d-ff97597ad7f1");
    }
}
