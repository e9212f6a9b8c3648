/*
 * Defines a staff item on StaffItem with the same five modifier keys, amounts, operations and
 * UUIDs as BrokenOrderStaff. Its rarity comes from ItemRarityContext.DREAM() instead. The other
 * methods set the client font and arm pose and build a tooltip. Both the tooltip's tail and the
 * visibility of modifier lines follow Screen.m_96638_(). Unlike the other two staffs, its tooltip
 * adds no lore line of its own after StaffItem's lines.
 */
package com.pribenia.uom.common.items.magic.staff;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ItemRarityContext;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;
import io.redspace.ironsspellbooks.render.StaffArmPose;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AutoItemRegister registers the item with priority -665, between the other two staffs' -666 and
 * -664.
 */
@AutoItemRegister(value = "star_birth_staff", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -665)
public class StarBirthStaff extends StaffItem {
    /**
     * Map.of throws on a null key, a null value or a repeated key, so each attribute supplier must
     * already be resolved and distinct. ADDITION puts 3.5 on the getDsDamage attribute, and the
     * MULTIPLY_BASE amounts of about 0.2 and 0.35 add base-scaled bonuses. The MULTIPLY_TOTAL pair
     * then scales final values: CAST_TIME_REDUCTION of 1.0 becomes 1.25, and SPELL_POWER of 1.0
     * becomes 1.15.
     */
    public StarBirthStaff() {
        super(
                new Item.Properties().m_41487_(1).m_41497_(ItemRarityContext.DREAM()),
                8, -2.4f,
                Map.of(
                        ModAttributes.getDsDamage(),
                        new AttributeModifier(
                                UUID.fromString("20241216-1442-1438-B01B-BCCE9B3999D0"),
                                "Weapon modifier",
                                3.5,
                                AttributeModifier.Operation.ADDITION),
                        Attributes.f_22283_,
                        new AttributeModifier(
                                UUID.fromString("20241216-3999-4936-B01B-BCCE9B3999D0"),
                                "Weapon modifier",
                                0.20000000298023224,
                                AttributeModifier.Operation.MULTIPLY_BASE),
                        ModAttributes.FANTASY_SPELL_POWER.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-3999-4936-B01B-BCCE9B232424"),
                                "Weapon modifier",
                                0.3499999940395355,
                                AttributeModifier.Operation.MULTIPLY_BASE),
                        AttributeRegistry.CAST_TIME_REDUCTION.get(),

                        new AttributeModifier(
                                UUID.fromString("20241216-2136-4936-B01B-BCCE9B232424"),
                                "Weapon modifier",
                                0.25,
                                AttributeModifier.Operation.MULTIPLY_TOTAL),
                        AttributeRegistry.SPELL_POWER.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-1428-4936-B01B-BCCE9B232424"),
                                "Weapon modifier",
                                0.15000000596046448,
                                AttributeModifier.Operation.MULTIPLY_TOTAL)
                )
        );
    }

    public static void appendShiftKeydownText(ItemStack ignoredStack, List<Component> ignoredItemLores) {
    }

    /**
     * ORs the MODIFIERS bit into StaffItem's hidden parts only while Screen.m_96638_() is false.
     * Otherwise it ORs in 0 and returns StaffItem's flags unchanged.
     */
    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack) {
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    /**
     * The extension returns MegaFont.FantasyFont whatever the stack and font context. It returns
     * StaffArmPose.STAFF_ARM_POS whatever the entity and hand.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            public Font getFont(ItemStack stack, IClientItemExtensions.FontContext context) {
                return MegaFont.FantasyFont;
            }

            public HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                return StaffArmPose.STAFF_ARM_POS;
            }
        });
    }

    /**
     * StaffItem's lines come first. Then Screen.m_96638_() picks
     * LoreHelper.applyShiftShowItemEffect when false, or appendShiftKeydownText when true.
     * getDefaultTooltipHideFlags uses the same test, so the two stay in step.
     */
    @Override
    public void m_7373_(
            ItemStack pStack,
            @Nullable Level pLevel,
            List<Component> pTooltipComponents,
            TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        if (!Screen.m_96638_()) {
            LoreHelper.applyShiftShowItemEffect(pTooltipComponents);
        } else {
            appendShiftKeydownText(pStack, pTooltipComponents);
        }
    }
}
