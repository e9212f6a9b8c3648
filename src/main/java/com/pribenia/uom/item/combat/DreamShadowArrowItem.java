/*
 * Arrow item that builds a DreamShadowArrow when shot and appends a dark-gray lore line to its
 * tooltip. Building the arrow also raises every mob effect it carries at that moment, so a bow
 * that calls m_6394_ receives the raised effects.
 */
package com.pribenia.uom.item.combat;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.context.ItemRarityContext;
import com.pribenia.uom.entity.projectile.DreamShadowArrow;
import com.pribenia.uom.mixin.ArrowAccessor;
import com.pribenia.uom.mixin.MobEffectInstanceAccessor;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("dream_shadow_arrow")
public class DreamShadowArrowItem extends ArrowItem {
    public DreamShadowArrowItem() {
        super(new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }



    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity arrow) {
        // The LivingEntity parameter named arrow is the shooter, passed to the DreamShadowArrow
        // constructor.
        DreamShadowArrow dreamShadowArrow = new DreamShadowArrow(level, arrow);
        // After m_36878_ reads the stack, each effect already on the arrow gets its level set to
        // twice its m_19564_ value plus one, so 0 becomes 1 and 2 becomes 5. Effects a caller adds
        // later are not changed.
        dreamShadowArrow.m_36878_(stack);
        ((ArrowAccessor) dreamShadowArrow).effects().forEach(mobEffectInstance -> ((MobEffectInstanceAccessor)mobEffectInstance).setLevel(mobEffectInstance.m_19564_() * 2 + 1));
        return dreamShadowArrow;
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // The superclass lines come first, and the translated lore line is appended after them.
        super.m_7373_(itemStack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237115_("item.fantasy_ending.dream_shadow_arrow.lore").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
