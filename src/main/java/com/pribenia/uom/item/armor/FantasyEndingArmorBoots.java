/*
 * Boots piece of the Fantasy Ending set, registered as "fantasy_ending_boots" with priority -3999.
 * Besides the UUIDs its parent requires, it subscribes its own Forge handler. That handler adds a
 * multiplicative bonus to Attributes.f_22279_ when the boots are evaluated for the FEET slot,
 * using the UUID from movement().
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.item.ModTiers;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@AutoItemRegister(value = "fantasy_ending_boots", priority = -3999)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FantasyEndingArmorBoots extends FantasyEndingArmorItem {
    public FantasyEndingArmorBoots() {
        super(ModTiers.FANTASY_ENDING_MATERIAL, ArmorItem.Type.BOOTS, new Item.Properties().m_41486_());
    }

    @SubscribeEvent
    public static void addModifier(ItemAttributeModifierEvent event) {
        if (event.getItemStack().m_41720_() instanceof FantasyEndingArmorBoots weapon) {
            // The second test changes anything only when a subclass overrides typeOfSlot with
            // another slot, and then the bonus is skipped entirely.
            if (event.getSlotType() != weapon.typeOfSlot() || weapon.typeOfSlot() != EquipmentSlot.FEET)
                return;
            // MULTIPLY_TOTAL with 0.25 scales the final value by 1.25; for example, 0.2 becomes
            // 0.25. "Weapon modifier" is only the label.
            event.addModifier(Attributes.f_22279_, new AttributeModifier(weapon.movement(), "Weapon modifier", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        return EquipmentSlot.FEET;
    }

    /**
     * ID for the movement modifier alone. It is not among the parent's abstract methods, so it is
     * declared here as protected.
     */
    protected UUID movement() {
        return new UUID(9923894501L, 99111111012312L);
    }

    /**
     * Each ID here differs from the chestplate's counterpart at least in its first long, so the
     * two pieces never hand the same UUID to the same attribute.
     */
    @Override
    public UUID attackSpeedUUID() {
        return new UUID(867481499904806772L, -168860057864159679L);
    }

    @Override
    public UUID attackRangeUUID() {
        return new UUID(867481471404806399L, -175722563415220945L);
    }

    @Override
    public UUID attackDamageUUID() {
        return new UUID(867493471404806772L, -368215162028325936L);
    }

    @Override
    public UUID healthBoostUUID() {
        return new UUID(493681471404806772L, -187060010376642917L);
    }

    @Override
    public UUID healthBoost2UUID() {
        return new UUID(869999991407786772L, -187060014444642917L);
    }

    @Override
    public UUID magicDamageResistanceUUID() {
        return new UUID(481471404806772L, -732246651406250784L);
    }

    @Override
    public UUID voidDamageResistance() {
        return new UUID(8674814714806772L, -353680860367563990L);
    }

    @Override
    public UUID dreamShadowDamageResistance() {
        return new UUID(8681471404806772L, -247131221636300467L);
    }

    @Override
    public UUID fantasyEndingDamageResistance() {
        return new UUID(12349894806772L, -24713111432300467L);
    }

    @Override
    public UUID feDamage() {
        return new UUID(12340034821772L, -94713111432300467L);
    }

    @Override
    public UUID dsDamage() {
        return new UUID(683894806772L, -8471311144200467L);
    }

    @Override
    public UUID evasion() {
        return new UUID(991384772L, -884713111432300467L);
    }

    @Override
    public UUID manaAddition() {
        return UUID.fromString("38061f11-0dfc-44e0-bb5c-cefff2abc74d");
    }
}
