package com.pribenia.uom.mixin;

import com.pribenia.uom.util.data.LivingEntityExpandedContext;
import com.pribenia.uom.util.entity.EntityASMUtil;
import com.pribenia.uom.util.entity.EntityDataInjector;
import com.pribenia.uom.util.itf.LivingEntityEC;

import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every living entity its LivingEntityExpandedContext (LivingEntityEC), the synced health
 * delta (EntityASMUtil.FE_GET_HEALTH_DATA) and the EntityDataInjector data, which it ticks.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements LivingEntityEC {
    /**
     * No initializer: it would run after the Entity constructor and wipe the context set in
     * defineSynchedData.
     */
    @Unique
    private LivingEntityExpandedContext uom$livingEC;

    public LivingEntityMixin(EntityType<?> p_19870_, Level p_19871_) {
        super(p_19870_, p_19871_);
    }

    /**
     * defineSynchedData runs inside the Entity constructor, so the data and the context exist
     * before any other code of the entity runs. At its tail the health slot is defined, which the
     * context looks up.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void defineSynchedData(CallbackInfo ci) {
        this.f_19804_.m_135372_(EntityASMUtil.FE_GET_HEALTH_DATA, 0.0F);
        EntityDataInjector.defineSyncData((LivingEntity) (Object) this);
        this.uom$setECData(new LivingEntityExpandedContext((LivingEntity) (Object) this));
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void tick(CallbackInfo ci) {
        if (!this.m_9236_().f_46443_) {
            EntityDataInjector.tick((LivingEntity) (Object) this);
        }
    }

    /**
     * A dodged hit does nothing and reports no damage.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void hurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!this.m_9236_().f_46443_ && EntityDataInjector.evade((LivingEntity) (Object) this, source)) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public LivingEntityExpandedContext uom$livingECData() {
        return uom$livingEC;
    }

    @Override
    public void uom$setECData(LivingEntityExpandedContext data) {
        uom$livingEC = data;
    }

    static {
        // Merged into LivingEntity's static initializer, so these ids are taken before any
        // subclass takes its own.
        EntityASMUtil.FE_GET_HEALTH_DATA = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
        EntityDataInjector.MEB_TIME = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
        EntityDataInjector.MEB_LEVEL = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
        EntityDataInjector.MEB_SOURCE = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135041_);
        EntityDataInjector.MEB_DAMAGE = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
        EntityDataInjector.EVASION_TIME = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135028_);
    }
}
