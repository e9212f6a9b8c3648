/*
 * Chestplate piece of the Fantasy Ending set, registered as "fantasy_ending_chestplate" with
 * priority -3999 and built from FANTASY_ENDING_MATERIAL. It adds no behaviour of its own. It
 * reports CHEST as its slot and returns a fixed, distinct UUID from each ID method the parent
 * declares.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.item.ModTiers;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_ending_chestplate", priority = -3999)
public class FantasyEndingArmorChestplate extends FantasyEndingArmorItem {
    public FantasyEndingArmorChestplate() {
        super(ModTiers.FANTASY_ENDING_MATERIAL, ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41486_());
    }

    @Override
    public EquipmentSlot typeOfSlot() {
        // Returned on every call; it pairs with the CHESTPLATE type passed to super.
        return EquipmentSlot.CHEST;
    }

    @Override
    public UUID attackSpeedUUID() {
        // Several least-significant halves repeat the boots' values; for example,
        // -168860057864159679L appears here and in FantasyEndingArmorBoots.attackSpeedUUID. Only
        // the first long keeps such pairs apart, so change it with care.
        return new UUID(824235471404806772L, -168860057864159679L);
    }

    @Override
    public UUID attackRangeUUID() {
        return new UUID(867481767778406772L, -175722563415220945L);
    }

    @Override
    public UUID attackDamageUUID() {
        return new UUID(867256461104806772L, -368215162028325936L);
    }

    @Override
    public UUID healthBoostUUID() {
        return new UUID(865679991404806772L, -187060010376642917L);
    }

    @Override
    public UUID healthBoost2UUID() {
        return new UUID(8663573472772L, -187060014444642917L);
    }

    @Override
    public UUID magicDamageResistanceUUID() {
        return new UUID(8674872491244006772L, -732246651406250784L);
    }

    @Override
    public UUID voidDamageResistance() {
        return new UUID(866467104806772L, -353680860367563990L);
    }

    @Override
    public UUID dreamShadowDamageResistance() {
        return new UUID(23421204806772L, -247131221636300467L);
    }

    @Override
    public UUID fantasyEndingDamageResistance() {
        // Both halves differ from the boots' fantasyEndingDamageResistance ID, unlike most methods
        // in this class.
        return new UUID(234299806772L, -2471399936300467L);
    }

    @Override
    public UUID feDamage() {
        return new UUID(22340034821772L, -94713111432300467L);
    }

    @Override
    public UUID dsDamage() {
        return new UUID(783894806772L, -8471311144200467L);
    }

    @Override
    public UUID evasion() {
        return new UUID(1001384772L, -884713111432300467L);
    }

    @Override
    public UUID manaAddition() {
        // The only ID parsed from a string; it differs from the boots' mana ID.
        return UUID.fromString("aa4a0636-d962-4d8c-8566-585870b3a0b0");
    }
}
