/*
 * Defines a single-stack EPIC item that plays SoundEvents.f_12455_ when used in the main hand or
 * when swung. It places two grey lore lines ahead of the default tooltip and supplies fixed values
 * for FadedTooltipExpends. On main-hand use, when f_46443_ is true, it also writes three player
 * fields directly. Its block hooks answer by the player's m_7500_ for m_6777_ and unconditionally
 * true for m_6813_.
 */
package com.pribenia.uom.common.items.misc.cb;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.items.FadedTooltipExpends;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "creative_bone", tabName = "fantasy_ending_tab_god")
public class CreativeBoneItem extends Item implements FadedTooltipExpends {

    public static final int abilitySize = 6;

    public static String INDEX_OF_ABILITY = "indexOfBoneAbility";

    public CreativeBoneItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND) {
            // Only when f_46443_ is true are the three fields written: f_20913_ becomes -1,
            // f_20911_ becomes true and f_20912_ becomes the hand used.
            if (level.f_46443_) {
                player.f_20913_ = -1;
                player.f_20911_ = true;
                player.f_20912_ = hand;
            }
            // The sound plays whatever the value of f_46443_, but only for the main hand, because
            // off-hand use skips this whole block.
            player.m_216990_(SoundEvents.f_12455_);
        }
        // The result always comes from the superclass, so this override adds side effects without
        // changing the interaction result.
        return super.m_7203_(level, player, hand);
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // The same sound as on use plays on every swing by any entity holding the stack, and the
        // superclass still decides the return value.
        entity.m_216990_(SoundEvents.f_12455_);
        return super.onEntitySwing(stack, entity);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        // Both lore lines are added before the superclass call, so they come first in the tooltip.
        components.add(Component.m_237115_("item.fantasy_ending.creative_bone.lore1").m_130940_(ChatFormatting.GRAY));
        components.add(Component.m_237115_("item.fantasy_ending.creative_bone.lore2").m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, components, flag);
    }

    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        // Gives false when the player's m_7500_ is true and true otherwise.
        return !player.m_7500_();
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity attacker) {
        // Returns true for any block, position or attacker.
        return true;
    }


    @Override
    public int expends() {
        // Fixed values for FadedTooltipExpends: expends gives 2, tooltips gives 0 and
        // crossFadedCheck gives true.
        return 2;
    }

    @Override
    public int tooltips() {
        return 0;
    }

    @Override
    public boolean crossFadedCheck() {
        return true;
    }
}
