/*
 * Defines a staff item on StaffItem. Its constructor fixes five attribute modifiers, and its other
 * methods set the client font, arm pose and tooltip and react to swings. Tooltip hide flags and
 * tooltip text share the Screen.m_96638_() test, so modifier lines and the lore line from
 * appendShiftKeydownText appear together. onEntitySwing adds an effect when the swinging entity is
 * a Player that passes m_6144_ and the item is not flagged by m_41519_. On the side where f_46443_
 * is false it plays a sound and calls m_41524_ with 10; on the other side it pushes the entity
 * with m_5997_. Both sides then call m_204079_(7).
 */
package com.pribenia.uom.common.items.magic.staff;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.common.attribute.ModAttributes;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.network.PacketHandler;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Carries both the item registration annotation, with priority -664, and a Forge event bus
 * subscription on the FORGE bus.
 */
@AutoItemRegister(value = "dream_shadow_staff", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -664)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DreamShadowStaff extends StaffItem {
    /**
     * Uses the same five keys, operations and UUIDs as the other two staffs. Against
     * BrokenOrderStaff, only the rarity (from ItemRarityContext.DREAM()) and the
     * FANTASY_SPELL_POWER and CAST_TIME_REDUCTION amounts differ. Map.of needs every key and value
     * non-null and every key distinct, so the registry .get() calls must already resolve.
     */
    public DreamShadowStaff() {
        // FANTASY_SPELL_POWER gets MULTIPLY_BASE of about 0.15, so a base of 10 gives +1.5.
        // CAST_TIME_REDUCTION gets a MULTIPLY_TOTAL factor of 1.15 instead of 1.25, so 1.0 becomes
        // 1.15.
        super(
                new Item.Properties().m_41487_(1).m_41497_(ItemRarityContext.DREAM()),
                8, -2.4f,
                Map.of(
                        ModAttributes.getDsDamage(),
                        new AttributeModifier(
                                UUID.fromString("20241216-1442-1438-B01B-BCCE9B3999D0"),
                                "Weapon modifier",
                                3.5,
                                AttributeModifier.Operation.ADDITION
                        ),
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
                                0.15000000596046448,
                                AttributeModifier.Operation.MULTIPLY_BASE),
                        AttributeRegistry.CAST_TIME_REDUCTION.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-2136-4936-B01B-BCCE9B232424"),
                                "Weapon modifier",
                                0.15000000596046448,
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

    /**
     * Reached only from m_7373_ when Screen.m_96638_() is true. It ignores the stack and appends
     * one gray translated line after everything already in the list.
     */
    public static void appendShiftKeydownText(ItemStack ignoredStack, List<Component> itemLores) {
        itemLores.add(Component.m_237115_("item.fantasy_ending.dream_shadow_staff.lore1").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Adds the MODIFIERS bit to StaffItem's hide flags only while Screen.m_96638_() is false,
     * mirroring the branch in m_7373_.
     */
    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack) {
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    /**
     * The extension's getFont returns MegaFont.FantasyFont for every stack and context. Its
     * getArmPose returns StaffArmPose.STAFF_ARM_POS for any entity and hand.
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
     * Order matters for display: StaffItem's lines first, then whatever
     * LoreHelper.applyDreamShadow adds. Last comes either LoreHelper.applyShiftShowItemEffect or
     * this item's gray lore line.
     */
    @Override
    public void m_7373_(
            ItemStack pStack,
            @Nullable Level pLevel,
            List<Component> pTooltipComponents,
            TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        LoreHelper.applyDreamShadow(pTooltipComponents);

        if (!Screen.m_96638_()) {
            LoreHelper.applyShiftShowItemEffect(pTooltipComponents);
        } else {
            appendShiftKeydownText(pStack, pTooltipComponents);
        }
    }

    /**
     * The extra effect never changes the result, since the method always returns StaffItem's
     * onEntitySwing.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // m_6144_ is tested before the instanceof. The pattern binding keeps player in scope for
        // the whole block. The m_41519_ check on the item blocks the effect while that flag is
        // set.
        if ((entity.m_6144_() && entity instanceof Player player) && !player.m_36335_().m_41519_(stack.m_41720_())) {
            // The ServerLevel cast relies on this branch running only when the level's f_46443_ is
            // false. m_41524_ with 10 is also called only here, so this method sets that flag on
            // this side alone.
            if (!player.m_9236_().f_46443_) {
                PacketHandler.playSound(((ServerLevel) entity.m_9236_()), entity, SoundEvents.f_11852_, 1, 1);
                player.m_36335_().m_41524_(stack.m_41720_(), 10);
            } else {
                // The vector from m_20154_ goes through m_82542_ with the arguments 3.5, 0.5 and
                // 3.5, the middle one unlike the other two. Its f_82479_, f_82480_ and f_82481_
                // fields then feed m_5997_ in that order.
                Vec3 vec3 = entity.m_20154_().m_82542_(3.5, 0.5, 3.5);
                entity.m_5997_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
            }
            // Runs on both sides whenever the outer condition holds, after whichever branch ran.
            player.m_204079_(7);
        }
        return super.onEntitySwing(stack, entity);
    }
}
