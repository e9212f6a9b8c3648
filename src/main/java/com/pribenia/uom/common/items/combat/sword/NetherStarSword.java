/*
 * A sword item registered as nether_star_sword, built on the WITHER tier with EPIC rarity, whose
 * only addition over OneSpellSword is nether-star lore in its tooltip.
 */
package com.pribenia.uom.common.items.combat.sword;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.client.component.LoreHelper;
import com.pribenia.uom.common.items.ModTiers;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

@AutoItemRegister("nether_star_sword")
public class NetherStarSword extends OneSpellSword {
    public NetherStarSword() {
        super(ModTiers.WITHER,4, -2.2f, new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> itemLores, TooltipFlag advanced) {
        LoreHelper.applyNetherStar(itemLores);
        super.m_7373_(stack, worldIn, itemLores, advanced);
    }
}
