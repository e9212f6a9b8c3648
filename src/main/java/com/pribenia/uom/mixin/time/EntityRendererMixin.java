/*
 * Mixin class applied to the client's EntityRenderDispatcher.
 */
package com.pribenia.uom.mixin.time;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EntityRenderDispatcher.class)
public class EntityRendererMixin {

}
