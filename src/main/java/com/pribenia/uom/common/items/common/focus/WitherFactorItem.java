/*
 * Declares an EPIC material item that stacks to 16, adds lore to its tooltip and turns on the
 * dragon-light renderer with its own start colour.
 */
package com.pribenia.uom.common.items.common.focus;

import com.pribenia.endinglib.api.item.IDragonLightRendererItem;
import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister(value = "wither_factor", tabName = "fantasy_ending_tab_magic_and_materiels")
public class WitherFactorItem extends Item implements IDragonLightRendererItem {

    public WitherFactorItem() {
        super(new Properties().m_41487_(16).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        LoreHelper.applyNetherStar(pTooltipComponents);
        pTooltipComponents.add(Component.m_237115_("item.fantasy_ending.wither_factor.hovered1").m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Delegates unchanged, so this item's client extensions are exactly the parent's.
        super.initializeClient(consumer);
    }

    @Override
    public boolean enableDragonLightRenderer(ItemStack itemStack) {
        return true;
    }

    @Override
    public int dragonRendererStartColor(ItemStack stack) {
        return 0x70_ADBBC5;
    }
}
