/*
 * Accessor mixin that reads and writes GeckoLib GeoModel's animTime field, with remap disabled so
 * the field name is used as written.
 */
package com.pribenia.uom.mixin.geckolib;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import software.bernie.geckolib.model.GeoModel;

@Mixin(GeoModel.class)
public interface GeoModelAccessor {
    @Accessor(value = "animTime", remap = false)
    void setAnimTime(double animTime);

    @Accessor(value = "animTime", remap = false)
    double animTime();
}
