/*
 * Exposes the private uniform list and blend mode of a ShaderInstance through a mixin accessor.
 */
package com.pribenia.uom.mixin;

import com.mojang.blaze3d.shaders.BlendMode;
import com.mojang.blaze3d.shaders.Uniform;

import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShaderInstance.class)
public interface AccessorShaderInstance {
    @Accessor
    List<Uniform> getUniforms();

    @Accessor
    BlendMode getBlend();
}
