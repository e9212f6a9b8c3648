/*
 * Empty mixin on SpriteResourceLoader, marked @DeprecatedMixin; it adds nothing.
 */
package com.pribenia.uom.mixin;

import com.pribenia.uom.util.DeprecatedMixin;

import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;

import org.spongepowered.asm.mixin.Mixin;

@DeprecatedMixin
@Mixin(SpriteResourceLoader.class)
public class SpriteResourceLoaderMixin {
}
