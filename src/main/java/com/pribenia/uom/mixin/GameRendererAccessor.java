package com.pribenia.uom.mixin;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the field-of-view state GameRenderer keeps: the panoramic flag and the dynamic factor of
 * the previous and the current tick.
 */
@Mixin(GameRenderer.class)
public interface GameRendererAccessor {
    @Accessor("panoramicMode")
    boolean panoramicMode();

    @Accessor("oldFov")
    float oldFov();

    @Accessor("fov")
    float fov();
}
