/*
 * Defines a pickaxe on the WITHER tier with epic rarity whose tooltip gains the Nether Star lore
 * from LoreHelper ahead of the parent's lines; it mines one block at a time.
 */
package com.pribenia.uom.common.items.tools;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.common.items.ModTiers;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("nether_star_pickaxe")
public class NetherStarPickaxe extends PickaxeItem {

    public NetherStarPickaxe() {
        // -4 is the attack damage modifier and -2.6f the speed modifier, giving 1.4 attacks per
        // second against the vanilla base of 4.
        super(ModTiers.WITHER,-4,-2.6f, new Properties().m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        LoreHelper.applyNetherStar(pTooltipComponents);
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
