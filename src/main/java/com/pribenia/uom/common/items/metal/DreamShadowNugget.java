/*
 * Defines a held item that, like the dream shadow metal, applies a random registered effect plus a
 * fixed MobEffects.f_19604_ effect on ticks where the player's f_19797_ is even. This version
 * picks from every registered effect with no namespace filter and draws the index from the
 * player's own m_217043_ random source instead of a shared static one.
 */
package com.pribenia.uom.common.items.metal;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

@AutoItemRegister(value = "dream_shadow_nugget", tabName = "fantasy_ending_tab_magic_and_materiels")
public class DreamShadowNugget extends Item {

    public DreamShadowNugget() {
        super(new Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public void onInventoryTick(ItemStack stack, Level level, Player player, int slotIndex, int selectedIndex) {
        if (!player.m_7500_() && (player.m_21120_(InteractionHand.MAIN_HAND) == stack || player.m_21120_(InteractionHand.OFF_HAND) == stack) && player.f_19797_ % 2 == 0) {
            // The index is drawn against the registry's size and then used on a fresh toArray() of
            // the same values, so both calls must see the same registry contents.
            int i = player.m_217043_().m_216339_(0, ForgeRegistries.MOB_EFFECTS.getValues().size());
            MobEffect mobEffect = (MobEffect) ForgeRegistries.MOB_EFFECTS.getValues().toArray()[i];
            // Uses the same durations as the metal item: 2 for instantaneous effects and 25
            // otherwise, at amplifier 0.
            MobEffectInstance instance = new MobEffectInstance(mobEffect, mobEffect instanceof InstantenousMobEffect ? 2 : 25, 0, true, false);
            // There is no try/catch here, unlike the metal item, so a throw from m_7292_
            // propagates out of the tick and the super call is not reached.
            if (!level.f_46443_) {
                player.m_7292_(instance);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 2));
            }
        }
        super.onInventoryTick(stack, level, player, slotIndex, selectedIndex);
    }
}
