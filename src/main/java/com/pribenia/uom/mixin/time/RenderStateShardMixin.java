/*
 * Mixin class applied to the client's RenderStateShard type.
 */
package com.pribenia.uom.mixin.time;

import net.minecraft.client.renderer.RenderStateShard;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RenderStateShard.class)
public class RenderStateShardMixin {
}
