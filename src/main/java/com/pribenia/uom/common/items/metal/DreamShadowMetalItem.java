/*
 * Defines a material item that, while a player whose m_7500_ is false holds this exact stack in
 * either hand, applies a random effect from the minecraft namespace and a fixed
 * MobEffects.f_19604_ effect on ticks where the player's f_19797_ is even. onInventoryTick checks
 * the hand and the tick, then asks findRandomVanillaEffects for an effect. The no-argument
 * overload copies the Forge effect registry into an array, and the two-argument overload retries
 * random picks up to a bound. Every pick draws from one static random source, and each draw is
 * synchronized on it.
 */
package com.pribenia.uom.common.items.metal;

import com.pribenia.uom.auto.anno.AutoItemRegister;
import com.pribenia.uom.common.context.ItemRarityContext;

import net.minecraft.util.RandomSource;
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

@AutoItemRegister(value = "dream_shadow_metal", tabName = "fantasy_ending_tab_magic_and_materiels")
public class DreamShadowMetalItem extends Item {

    /**
     * Shared by every call of findRandomVanillaEffects, which is why each draw from it is wrapped
     * in a synchronized block.
     */
    private static final RandomSource randomSource = RandomSource.m_216327_();

    public DreamShadowMetalItem() {
        super(new Item.Properties().m_41486_().m_41497_(ItemRarityContext.DREAM()));
    }

    @Override
    public void onInventoryTick(ItemStack stack, Level level, Player player, int slotIndex, int selectedIndex) {
        // The hands are compared with ==, so this holds only when this exact stack object is held,
        // not an equal stack elsewhere in the inventory. The even f_19797_ test halves how often
        // the effects are applied.
        if (!player.m_7500_() && (player.m_21120_(InteractionHand.MAIN_HAND) == stack || player.m_21120_(InteractionHand.OFF_HAND) == stack) && player.f_19797_ % 2 == 0) {
            MobEffect mobEffect = findRandomVanillaEffects();
            if (mobEffect != null) {
                // Instantaneous effects get a duration of 2 and all others 25, with amplifier 0;
                // the booleans are the ambient and visible arguments of the MobEffectInstance
                // constructor.
                MobEffectInstance instance = new MobEffectInstance(mobEffect, mobEffect instanceof InstantenousMobEffect ? 2 : 25, 0, true, false);
                // The random pick above runs on both sides, but effects are added only when
                // f_46443_ is false.
                if (!level.f_46443_) {
                    // Any throwable from adding either effect is printed and swallowed, so the
                    // super call below still runs.
                    try {
                        player.m_7292_(instance);
                        // The second effect is fixed: MobEffects.f_19604_ for 120 at amplifier 2,
                        // added every time the random one is.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 2));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

        }
        super.onInventoryTick(stack, level, player, slotIndex, selectedIndex);
    }


    /**
     * 寻找一个随机的来自原版的效果
     *
     * @return 来自原版的随机效果
     */
    public static MobEffect findRandomVanillaEffects(){
        // The registry is copied into a new array on every call, so the retries in the overload
        // all draw from the same snapshot.
        MobEffect[] mobEffects = ForgeRegistries.MOB_EFFECTS.getValues().toArray(new MobEffect[0]);
        return findRandomVanillaEffects(mobEffects, 0);
    }

    /**
     * Keeps the effect only if its m_19481_ string contains ".minecraft." and otherwise recurses
     * with times + 1. Draws are made for times 0 through 32, which is 33 attempts, and at times 33
     * it returns null, which onInventoryTick treats as no effect for that tick.
     */
    public static MobEffect findRandomVanillaEffects(MobEffect[] mobEffects, int times) {
        if (times > 32) return null;
        int i;
        synchronized (randomSource) {
            // The result is used directly as an index into mobEffects, so it must lie between 0
            // and length - 1.
            i = randomSource.m_216339_(0, mobEffects.length);
        }
        if (mobEffects[i].m_19481_().contains(".minecraft.")) {
            return mobEffects[i];
        } else {
            return findRandomVanillaEffects(mobEffects, times + 1);
        }
    }
}
