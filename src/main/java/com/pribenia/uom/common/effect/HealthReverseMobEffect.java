/*
 * Beneficial effect whose static Forge handler cancels the death of any entity holding
 * HEALTH_REVERSE and uses the effect up, so it prevents one death per application. Its tick body
 * runs every tick to call m_5634_ and strip six other effects.
 */
package com.pribenia.uom.common.effect;

import com.pribenia.uom.common.register.ModMobEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HealthReverseMobEffect extends MobEffect {
    public HealthReverseMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 16284963);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if (livingEntity.m_21023_(ModMobEffects.HEALTH_REVERSE.get())) {
            MobEffectInstance effect = livingEntity.m_21124_(ModMobEffects.HEALTH_REVERSE.get());
            livingEntity.m_21195_(effect.m_19544_());//remove effect
            // Health and the player call run only when f_46443_ is false, while removal and
            // cancellation happen regardless. The reset value is 5% of m_21233_ plus 3; for
            // example, 20 gives 4.
            if (!livingEntity.m_9236_().f_46443_) {
                livingEntity.m_21153_(livingEntity.m_21233_() * 0.05f + 3);//reset health
                if (livingEntity instanceof Player e) {
                    e.m_36324_().m_38707_(1, 1.0f);
                }
            }

            // Cancelling the event is what keeps the entity alive.
            event.setCanceled(true);
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int level) {
        // This guard lets only the registered HEALTH_REVERSE instance run the body.
        if (this == ModMobEffects.HEALTH_REVERSE.get()) {
            // m_5634_ gets level + 1 (amplifier 0 passes 1) and is skipped once m_21223_ reaches
            // m_21233_.
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(level + 1);
            }
            if (entity.m_21023_(MobEffects.f_19614_)) {
                entity.m_21195_(MobEffects.f_19614_);
            }
            if (entity.m_21023_(MobEffects.f_19615_)) {
                entity.m_21195_(MobEffects.f_19615_);
            }
            if (entity.m_21023_(MobEffects.f_19613_)) {
                entity.m_21195_(MobEffects.f_19613_);
            }
            if (entity.m_21023_(MobEffects.f_19597_)) {
                entity.m_21195_(MobEffects.f_19597_);
            }
            if (entity.m_21023_(MobEffects.f_216964_)) {
                entity.m_21195_(MobEffects.f_216964_);
            }
            if (entity.m_21023_(MobEffects.f_19612_)) {
                entity.m_21195_(MobEffects.f_19612_);
            }
            // From level 4 up, a 2-tick MobEffects.f_19618_ at amplifier 0 is re-added each tick,
            // so it lasts only as long as this effect does.
            if (level >= 4) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2, 0, false, false));
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
