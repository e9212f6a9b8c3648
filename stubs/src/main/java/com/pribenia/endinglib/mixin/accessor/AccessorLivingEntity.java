// Stand-in for the maker's library accessor AccessorLivingEntity (not served here; a Mixin accessor there): only what this mod calls.
package com.pribenia.endinglib.mixin.accessor;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Implemented by the LivingEntity stand-in.
 */
public interface AccessorLivingEntity {
    static EntityDataAccessor<Float> getDATA_HEALTH_ID() {
        return LivingEntity.getDATA_HEALTH_ID();
    }

    void callHurtArmor(DamageSource source, float amount);

    void setLastDamageSource(DamageSource source);

    void setSkipDropExperience(boolean skip);
}
