/*
 * Defines a neutral mob effect with colour value 16284963 that overrides none of MobEffect's
 * methods, so its presence on an entity is its only state.
 */
package com.pribenia.uom.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BanHealingMobEffect extends MobEffect {
    public BanHealingMobEffect() {
        super(MobEffectCategory.NEUTRAL, 16284963);
    }

}
