/*
 * Helmet piece of the armor set: it fixes the piece's slot to HEAD and supplies one fixed UUID for
 * each attribute modifier that the base class adds in addModifier. Every getter builds its UUID
 * from constant bits, so each call returns an equal value and the game sees one stable modifier
 * per attribute for this piece.
 */
package com.pribenia.uom.item.armor;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.item.ModTiers;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

@AutoItemRegister(value = "fantasy_ending_helmet", priority = -3999)
public class FantasyEndingArmorHelmet extends FantasyEndingArmorItem
{

    public FantasyEndingArmorHelmet ()
    {
        super(ModTiers.FANTASY_ENDING_MATERIAL, ArmorItem.Type.HELMET, new Item.Properties().m_41486_());
    }

    @Override
    public EquipmentSlot typeOfSlot ()
    {
        // addModifier adds this piece's modifiers only when the event's slot equals this value, so
        // changing it moves every bonus to a different slot.
        return EquipmentSlot.HEAD;
    }

    @Override
    public UUID attackSpeedUUID ()
    {
        return new UUID(861351566704806772L, -168860057864159679L);
    }

    @Override
    public UUID attackRangeUUID ()
    {
        return new UUID(824567351404806772L, -175722563415220945L);
    }

    @Override
    public UUID attackDamageUUID ()
    {
        return new UUID(867481446206772L, -368215162028325936L);
    }

    @Override
    public UUID healthBoostUUID ()
    {
        // This UUID and healthBoost2UUID both key modifiers on Attributes.f_22276_, so the two
        // values must stay different or the flat and multiplied boosts would collide.
        return new UUID(8674346236404806772L, -187060010376642917L);
    }

    @Override
    public UUID healthBoost2UUID ()
    {
        return new UUID(86999453504806772L, -187060014444642917L);
    }

    @Override
    public UUID magicDamageResistanceUUID ()
    {
        return new UUID(356903142404806772L, -732246651406250784L);
    }

    @Override
    public UUID voidDamageResistance ()
    {
        return new UUID(8674810897134806772L, -353680860367563990L);
    }

    @Override
    public UUID dreamShadowDamageResistance ()
    {
        return new UUID(7028937571404806772L, -247131221636300467L);
    }

    @Override
    public UUID fantasyEndingDamageResistance ()
    {
        return new UUID(702257571404806772L, -2471235246236300467L);
    }

    @Override
    public UUID feDamage ()
    {
        return new UUID(12340034821772L, -43788884567345L);
    }

    @Override
    public UUID dsDamage ()
    {
        return new UUID(683894806772L, -4646241562L);
    }

    @Override
    public UUID evasion ()
    {
        return new UUID(991384772L, -3451235114111L);
    }

    @Override
    public UUID manaAddition ()
    {
        // This UUID is parsed from text rather than built from two longs, but it is still a
        // constant, so repeated calls give equal values.
        return UUID.fromString("fe5f4f59-0739-410f-9eae-d95e4fbde934");
    }
}
