/*
 * Defines an arrow item that spawns a DreamShadowArrow in place of a vanilla arrow, raises the
 * level of each effect the arrow carries, never counts as infinite and appends a dark grey lore
 * line to its tooltip.
 */
package com.pribenia.uom.common.items.misc.arrow;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;
import com.pribenia.uom.common.entity.projectile.DreamShadowArrow;
import com.pribenia.uom.mixin.ArrowAccessor;
import com.pribenia.uom.mixin.MobEffectInstanceAccessor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "dream_shadow_arrow")
public class DreamShadowArrowItem extends ArrowItem {

    public DreamShadowArrowItem() {
        super(new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public AbstractArrow m_6394_(Level pLevel, ItemStack pStack, LivingEntity pShooter) {
        DreamShadowArrow arrow = new DreamShadowArrow(pLevel, pShooter);
        // Levels are rewritten only after m_36878_ has been called with the stack, so each effect
        // present in the arrow's list at that point is changed. The new level is m_19564_ times 2
        // plus 1, so 0 becomes 1, 1 becomes 3 and 2 becomes 5.
        arrow.m_36878_(pStack);
        ((ArrowAccessor) arrow).effects().forEach(mobEffectInstance -> {
            ((MobEffectInstanceAccessor) mobEffectInstance).setLevel(mobEffectInstance.m_19564_() * 2 + 1);
        });
        return arrow;
    }

    @Override
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) {
        // Returning false means no bow or player state can make this arrow infinite.
        return false;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // The lore line goes after whatever the superclass adds.
        pTooltipComponents.add(Component.m_237115_("item.fantasy_ending.dream_shadow_arrow.lore").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
