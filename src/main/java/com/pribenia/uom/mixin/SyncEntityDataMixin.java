/*
 * Hooks the head of every SynchedEntityData.set call and, for a LivingEntity owner that m_21023_
 * reports as having BAN_HEALING, shrinks upward changes to one tracked data slot.
 * LivingEntityExpandedContext supplies the slot id to watch and whether it holds a Float or a
 * Double. A null answer triggers a reload of that context, and NULL_DATA means no slot is watched.
 * When a value is rewritten, EntityActuallyHurt.set stores it and the original set is cancelled.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.common.register.ModMobEffects;
import com.pribenia.uom.util.data.LivingEntityExpandedContext;
import com.pribenia.uom.util.entity.EntityActuallyHurt;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SynchedEntityData.class)
public class SyncEntityDataMixin {
    @Shadow
    @Final
    private static Object2IntMap<Class<? extends Entity>> f_135343_;
    @Shadow
    @Final
    private static Logger f_135342_;
    @Shadow
    @Final
    private net.minecraft.world.entity.Entity f_135344_;
    @Shadow
    @Final
    private Int2ObjectMap<SynchedEntityData.DataItem<?>> f_135345_;

    @Inject(method = "set(Lnet/minecraft/network/syncher/EntityDataAccessor;Ljava/lang/Object;Z)V",
            at = @At("HEAD"), cancellable = true)
    private <T> void set(EntityDataAccessor<T> key, T value, boolean force, CallbackInfo ci) {
        // Owners that are not a LivingEntity pass through untouched.
        if(f_135344_ instanceof LivingEntity living) {
            MobEffect banHealing = ModMobEffects.BAN_HEALING.get();
            // The accessor's activeEffects() is checked for null first, so m_21023_ is not
            // consulted while that map is missing.
            if (!living.m_213877_() && ((LivingEntityAccessor)living).activeEffects() != null && living.m_21023_(banHealing)) {
                EntityActuallyHurt.IndexAndType indexAndType = LivingEntityExpandedContext.getIndexAndType(living);
                if (indexAndType == null) {
                    //Exception
                    Map<MobEffect, MobEffectInstance> effects = living.m_21221_();
                    // The instance is fetched before removal so that the same object can be put
                    // back after reload has run with BAN_HEALING absent from the map.
                    MobEffectInstance effectInstance = living.m_21124_(banHealing);
                    effects.remove(banHealing);
                    LivingEntityExpandedContext.reload(living);
                    effects.put(banHealing, effectInstance);
                } else if (indexAndType == EntityActuallyHurt.NULL_DATA) {
                    //No Data
                } else { //Index OK!
                    // Only the slot whose id matches the recorded index is altered; writes to
                    // other keys proceed normally.
                    if (key.m_135015_() == indexAndType.index()) {
                        // Scale down any health increase by 10% per effect level
                        if(indexAndType.isFloat()) {
                            // Values at or below m_21223_() fall through to the original set
                            // unscaled.
                            if ((float) value > living.m_21223_())
                            {
                                // Example: with m_21223_() at 10, an incoming 20 and m_19564_() at
                                // 1, the factor is 1 - 2 * 0.1 = 0.8, bounded by 0 and 1, so 10 +
                                // 10 * 0.8 = 18 is stored.
                                value = (T) Float.valueOf((float) (((float) value - living.m_21223_()) * Mth.m_14036_((1.0F - (living.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_() + 1) * 0.1F), 0, 1) + living.m_21223_()));
                                EntityActuallyHurt.set((SyncEntityDataAccessor) this, key, value);
                                ci.cancel();
                            }
                        } else {
                            // Same as the Float path but in double arithmetic; the casts rely on
                            // isFloat() matching the boxed type of value.
                            if ((double) value > living.m_21223_()) {
                                value = (T) Double.valueOf((((double) value - living.m_21223_()) * Mth.m_14008_(1 - (living.m_21124_(ModMobEffects.BAN_HEALING.get()).m_19564_() + 1) * 0.1, 0, 1) + living.m_21223_()));
                                EntityActuallyHurt.set((SyncEntityDataAccessor) this, key, value);
                                ci.cancel();
                            }
                        }
                    }
                }
            }
        }
    }
}
