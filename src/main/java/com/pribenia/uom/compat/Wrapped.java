/*
 * Holds the calls that name Goety and Goety Revelation classes directly, so callers reach them
 * through SafeClass's load checks. It answers whether an entity is the Apollyon Apostle, whether
 * an Apostle is in its second phase, and on the client whether the current boss music belongs to
 * an Apollyon.
 */
package com.pribenia.uom.compat;

import com.Polarice3.Goety.client.audio.BossLoopMusic;
import com.Polarice3.Goety.client.events.ClientEvents;
import com.Polarice3.Goety.common.entities.boss.Apostle;
import com.pribenia.uom.mixin.goety.BossLoopMusicAccessor;

import java.util.function.Supplier;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import z1gned.goetyrevelation.util.ApollyonAbilityHelper;

public class Wrapped {

    @OnlyIn(Dist.CLIENT)
    public static boolean isApollyonLoaded() {
        // Reads the client's current boss music; only looping boss music exposes its mob, through
        // the accessor mixin, and the result is true when that mob is an Apollyon Apostle.
        Supplier<Boolean> supplier = () -> {
            AbstractTickableSoundInstance bossMusic = ClientEvents.BOSS_MUSIC;
            if (bossMusic instanceof BossLoopMusic bossLoopMusic) {
                Mob mob = ((BossLoopMusicAccessor)bossLoopMusic).getMob();
                return mob instanceof Apostle apostle && isApollyon(apostle);
            }
            return false;
        };
        return supplier.get();
    }

    public static boolean isApollyon(LivingEntity entity) {
        if (entity == null) {
            return false;
        } else {
            Supplier<Boolean> supplier = () -> {
                if (entity instanceof Apostle apostle) {
                    // The Apostle is cast to goety_revelation's helper interface to ask whether it
                    // is Apollyon.
                    return ((ApollyonAbilityHelper)apostle).allTitlesApostle_1_20_1$isApollyon();
                } else {
                    return false;
                }
            };
            return supplier.get();
        }
    }

    public static boolean isApostleSecondPhase(Entity entity) {
        return entity instanceof Apostle apostle && apostle.isSecondPhase();
    }

    public static boolean isSecondPhaseApostleOrNot(Entity entity) {
        // True for anything that is not an Apostle, or for an Apostle in its second phase.
        return !(entity instanceof Apostle apostle) || apostle.isSecondPhase();
    }

    public static boolean isApollyon(Entity entity) {
        // Goes through SafeClass so the goety_revelation check happens before the cast in the
        // LivingEntity overload.
        return entity instanceof Apostle apostle && SafeClass.isApollyon(apostle);
    }

    public static boolean isApollyonSecondPhase(Entity entity) {
        // Callers must pass an Apostle; any other entity fails the cast.
        return ((Apostle)entity).isSecondPhase();
    }

}
