/*
 * Defines a staff item with DREAM rarity, built on StaffItem with the same five modifier
 * attributes as the other staffs. It has a custom font, a staff arm pose and a tooltip that
 * switches on Screen.m_96638_(). The tooltip hides modifiers and shows LoreHelper text in one
 * state, and shows modifiers plus one gray lore line in the other. onEntitySwing adds a
 * sneaking-player action, gated by m_41519_, that splits into a server part and a client part
 * before calling the superclass.
 */
package com.pribenia.uom.item.isb.staff;

import com.pribenia.uom.attribute.ModAttributes;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.client.component.MegaFont;
import com.pribenia.uom.context.ItemRarityContext;
import com.pribenia.uom.network.PacketHandler;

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

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
@AutoItemRegister(value = "dream_shadow_staff", tabName = "fantasy_ending_tab_magic_and_materiels", priority = -664)
public class DreamShadowStaff extends StaffItem {
    public DreamShadowStaff() {
        // Only two amounts differ from BrokenOrderStaff: fantasy spell power is 0.15 instead of
        // 0.35, and cast time reduction is the float 0.15f instead of 0.25D. The keys and UUIDs
        // are the same. Map.of still rejects duplicate or null entries.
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
                                0.15f,
                                AttributeModifier.Operation.MULTIPLY_BASE
                        ),
                        AttributeRegistry.CAST_TIME_REDUCTION.get(),
                        new AttributeModifier(
                                UUID.fromString("20241216-2136-4936-B01B-BCCE9B232424"), "Weapon modifier",
                                0.15f,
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
        // Adds one gray line from the key item.fantasy_ending.dream_shadow_staff.lore1. The line
        // is the same for every stack.
        itemLores.add(Component.m_237115_("item.fantasy_ending.dream_shadow_staff.lore1").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public int getDefaultTooltipHideFlags(@NotNull ItemStack stack) {
        // The modifiers bit is ORed into the superclass flags only while Screen.m_96638_() is
        // false. This pairs with the tooltip branch below that adds the lore line once the
        // modifiers are visible.
        return super.getDefaultTooltipHideFlags(stack) | (!Screen.m_96638_() ? ItemStack.TooltipPart.MODIFIERS.m_41809_() : 0);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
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
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // This staff uses its own key, item.fantasy_ending.dream_shadow_common_lore, placed after
        // the superclass lines and before the branch.
        pTooltipComponents.add(Component.m_237115_("item.fantasy_ending.dream_shadow_common_lore").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        if (!Screen.m_96638_()) {
            LoreHelper.applyShiftShowItemEffect(pTooltipComponents);
        } else {
            appendShiftKeydownText(pStack, pTooltipComponents);
        }
    }

    // sneaking swing: sound and cooldown on the server, dash along the look direction on the client
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // Both tests must pass. An entity for which m_6144_() is false, or one that is not a
        // Player, goes straight to the superclass call, and player is bound only when the
        // instanceof test succeeds.
        if (entity.m_6144_() && entity instanceof Player player) {
            // Nothing below runs while m_41519_ is true for stack.m_41720_(). The server branch
            // sets that entry with the value 10, which closes this gate for later swings until it
            // clears.
            if (!player.m_36335_().m_41519_(stack.m_41720_())) {
                // The (ServerLevel) cast below is reached only when f_46443_ is false, and the
                // impulse branch runs only when it is true.
                if (!entity.f_19853_.f_46443_) {
                    PacketHandler.playSound((ServerLevel) entity.f_19853_, entity, SoundEvents.f_11852_, 1.0f, 1f);
                    player.m_36335_().m_41524_(stack.m_41720_(), 10);
                } else {
                    // The vector from m_20154_() is scaled per axis by 3.5, 0.5 and 3.5, so
                    // horizontal motion dominates. For example, (0.6, -0.8, 0) becomes (2.1, -0.4,
                    // 0) before it is handed to m_5997_.
                    Vec3 vec3 = entity.m_20154_().m_82542_(3.5, 0.5, 3.5);
                    entity.m_5997_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
                }
                // This call sits outside the side check, so it runs on both sides each time the
                // gate passes.
                player.m_204079_(7);
            }
        }
        // The superclass result is returned whether or not the sneaking branch ran, so the
        // override adds effects without changing the swing's return value.
        return super.onEntitySwing(stack, entity);
    }
}
