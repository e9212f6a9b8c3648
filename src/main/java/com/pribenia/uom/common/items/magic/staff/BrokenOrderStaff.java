/*
 * Defines a staff item on StaffItem. Its constructor fixes two numbers and five attribute
 * modifiers, and the other methods shape how the item looks and reads on the client. The tooltip
 * hide flags and the tooltip text both branch on the same Screen.m_96638_() test. Modifier lines
 * are hidden exactly when LoreHelper.applyShiftShowItemEffect is appended, and shown when
 * appendShiftKeydownText runs instead. initializeClient gives the renderer a fixed font and arm
 * pose, and expends and tooltips feed fixed values to FadedTooltipExpends.
 */
package com.pribenia.uom.common.items.magic.staff;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.items.FadedTooltipExpends;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;
import io.redspace.ironsspellbooks.render.StaffArmPose;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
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
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AutoItemRegister registers the item under the id and tab given here. All three staffs share this
 * tab and differ in priority: -666 here, -665 for StarBirthStaff and -664 for DreamShadowStaff.
 */
@AutoItemRegister(value = "broken_order_staff", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -666)
public class BrokenOrderStaff extends StaffItem implements FadedTooltipExpends {
    /**
     * Map.of rejects null keys, null values and repeated keys. So ModAttributes.getDsDamage() and
     * each registry .get() must already return distinct, non-null attributes when this runs, or
     * construction throws. The same five UUIDs appear in DreamShadowStaff and StarBirthStaff.
     */
    public BrokenOrderStaff() {
        // With the standard operations, ADDITION adds 3.5 straight to the getDsDamage attribute.
        // MULTIPLY_BASE adds the base times about 0.2 or 0.35, so a base of 10 gives +2 and +3.5.
        // MULTIPLY_TOTAL multiplies the final value by 1.25 for CAST_TIME_REDUCTION and by 1.15
        // for SPELL_POWER, so 1.0 becomes 1.25 or 1.15. The long decimals are the float literals
        // 0.2f, 0.35f and 0.15f widened to double.
        super(
                new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON),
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
     * When Screen.m_96638_() is false, this ORs the MODIFIERS bit into whatever flags StaffItem
     * already hides. When it is true, it ORs in 0 and leaves them unchanged. So attribute lines
     * show only in the state where m_7373_ calls appendShiftKeydownText.
     */
    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack) {
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    /**
     * Registers one anonymous extension. Its getFont ignores the stack and context and always
     * returns MegaFont.FantasyFont. Its getArmPose returns StaffArmPose.STAFF_ARM_POS for every
     * entity and either hand.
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
     * Builds the tooltip in a fixed order: StaffItem's lines first, then the shared italic
     * dark-gray lore line, then one of two tails chosen by Screen.m_96638_(). The same test drives
     * getDefaultTooltipHideFlags, so the tail and the visibility of modifier lines always switch
     * together.
     */
    @Override
    public void m_7373_(
            ItemStack pStack,
            @Nullable Level pLevel,
            List<Component> pTooltipComponents,
            TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // The translation key is a common one rather than one for this item. Both ChatFormatting
        // values go into a single m_130944_ call on the translated component.
        pTooltipComponents.add(Component.m_237115_("item.fantasy_ending.fantasy_ending_common_lore").m_130944_(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
        if (!Screen.m_96638_()) {
            LoreHelper.applyShiftShowItemEffect(pTooltipComponents);
        } else {
            appendShiftKeydownText(pStack, pTooltipComponents);
        }
    }

    /**
     * A fixed value for FadedTooltipExpends; it takes no stack, so every stack of this item
     * reports 1.
     */
    @Override
    public int expends() {
        return 1;
    }

    /**
     * Also fixed and stack-independent: every stack reports 0.
     */
    @Override
    public int tooltips() {
        return 0;
    }
}
