/*
 * Opens LivingEntity internals to outside code: the health data key, the live effect map, and
 * invokers for the death sound, volume and pitch, which EntityActuallyHurt.playDeathSound
 * combines.
 */
package com.pribenia.uom.mixin;

import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    /**
     * The synced-data key of an entity's health.
     */
    @Accessor("DATA_HEALTH_ID")
    static EntityDataAccessor<Float> HEALTH() {
        // Mixin replaces this body, so the throw is reached only if the accessor was never
        // applied.
        throw new AssertionError();
    }

    /**
     * The live map of active effects, not a copy.
     */
    @Accessor("activeEffects")
    Map<MobEffect, MobEffectInstance> activeEffects();

    @Invoker("getDeathSound")
    SoundEvent invokeGetDeathSound();

    @Invoker("getSoundVolume")
    float invokeGetSoundVolume();

    @Invoker("getVoicePitch")
    float invokeGetVoicePitch();
}
