/*
 * Defines a staff item with DREAM rarity, registered by @AutoItemRegister, with the same
 * attributes, UUIDs and amounts as BrokenOrderStaff. The tooltip follows the same
 * Screen.m_96638_() switch as the other staffs but adds no common lore line, and
 * appendShiftKeydownText adds nothing. So the true state only reveals the modifier section. The
 * client extension supplies MegaFont.FantasyFont and StaffArmPose.STAFF_ARM_POS.
 */
package com.pribenia.uom.item.isb.staff;

import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.context.ItemRarityContext;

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

@AutoItemRegister(value = "star_birth_staff", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -665)
public class StarBirthStaff extends StaffItem {
    public StarBirthStaff() {
        // Map.of throws on duplicate or null entries, so every attribute lookup must be distinct
        // and non-null here. ADDITION adds 3.5 to getDsDamage(). The MULTIPLY_BASE entries add 0.2
        // and 0.35 times the base, so a base of 4.0 gains 0.8 from the 0.2 entry. The
        // MULTIPLY_TOTAL entries multiply cast time reduction by 1.25 and spell power by 1.15.
        super(new Item.Properties().m_41487_(1).m_41497_(ItemRarityContext.DREAM()), 8f, -2.4f,
                Map.of(
                        ModAttributes.getDsDamage(),
                        new AttributeModifier(
                                UUID.fromString("20241216-1442-1438-B01B-BCCE9B3999D0"), "Weapon modifier",
                                3.5D,
                                AttributeModifier.Operation.ADDITION
                        ),
                        Attributes.f_22283_,
                        new AttributeModifier(
                                UUID.fromString("20241216-3999-4936-B01B-BCCE9B3999D0"), "Weapon modifier",
                                0.2f,
                                AttributeModifier.Operation.MULTIPLY_BASE
                        ),
                        ModAttributes.FANTASY_SPELL_POWER.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-3999-4936-B01B-BCCE9B232424"), "Weapon modifier",
                                0.35f,
                                AttributeModifier.Operation.MULTIPLY_BASE
                        ),
                        AttributeRegistry.CAST_TIME_REDUCTION.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-2136-4936-B01B-BCCE9B232424"), "Weapon modifier",
                                0.25D,
                                AttributeModifier.Operation.MULTIPLY_TOTAL
                        ),
                        AttributeRegistry.SPELL_POWER.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-1428-4936-B01B-BCCE9B232424"), "Weapon modifier",
                                0.15f,
                                AttributeModifier.Operation.MULTIPLY_TOTAL
                        )
                ));
    }

    public static void appendShiftKeydownText(ItemStack stack, List<Component> itemLores) {
    }

    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack) {
        // The superclass bits are kept, and the modifiers bit is added only while
        // Screen.m_96638_() is false.
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Both methods ignore their arguments, so every stack, entity and hand gets the same font
        // and arm pose.
        consumer.accept(new IClientItemExtensions() {
            @Nullable
            public Font getFont(ItemStack stack, FontContext context) {
                return MegaFont.FantasyFont;
            }

            @Override
            public HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                return StaffArmPose.STAFF_ARM_POS;
            }
        });
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Only the superclass lines come before the branch, because this staff adds no lore key
        // line of its own.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // While Screen.m_96638_() is false, LoreHelper.applyShiftShowItemEffect appends its text.
        // When it is true, appendShiftKeydownText runs and adds nothing, leaving the now-visible
        // modifiers as the only change.
        if (!Screen.m_96638_()) {
            LoreHelper.applyShiftShowItemEffect(pTooltipComponents);
        } else {
            appendShiftKeydownText(pStack, pTooltipComponents);
        }
    }
}
