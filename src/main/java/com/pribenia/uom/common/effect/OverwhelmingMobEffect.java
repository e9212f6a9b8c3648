/*
 * Defines a neutral mob effect with colour value 2637898 and no overridden behaviour.
 */
package com.pribenia.uom.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class OverwhelmingMobEffect extends MobEffect {
    public OverwhelmingMobEffect() {
        super(MobEffectCategory.NEUTRAL, 2637898);
    }
}
