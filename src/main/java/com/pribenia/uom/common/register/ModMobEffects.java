/*
 * Declares three mob effects on the effect register held in TargetRegister.EFFECTS and attaches
 * that register to a mod event bus. The fields are bound to their names when the class loads, but
 * the suppliers that build the effects run only after registerEffects has given the register to a
 * bus and registration takes place.
 */
package com.pribenia.uom.common.register;

import com.pribenia.uom.common.effect.BanHealingMobEffect;
import com.pribenia.uom.common.effect.HealthReverseMobEffect;
import com.pribenia.uom.common.effect.OverwhelmingMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public class ModMobEffects {
    public static RegistryObject<MobEffect> BAN_HEALING = TargetRegister.EFFECTS.register("ban_healing",
            BanHealingMobEffect::new);

    public static RegistryObject<MobEffect> HEALTH_REVERSE = TargetRegister.EFFECTS.register("health_reverse",
            HealthReverseMobEffect::new);

    public static RegistryObject<MobEffect> OVERWHELMING = TargetRegister.EFFECTS.register("overwhelming",
            OverwhelmingMobEffect::new);

    public static void registerEffects(IEventBus eventBus) {
        TargetRegister.EFFECTS.register(eventBus);
    }
}
