package com.pribenia.uom.client.render.shader.screen;

import com.pribenia.uom.client.render.shader.screen.post.PostProcessingShaders;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;

/**
 * A full-screen shader effect: a post chain loaded from getShaderLocation(), processed each frame
 * while canUse() holds, after onRenderTick has set its uniforms.
 */
public interface CustomScreenEffect {
    String getName();

    ResourceLocation getShaderLocation();

    void onRenderTick(float partialTicks);

    boolean canUse();

    /**
     * The loaded post chain of this effect; null until chains are built, or if loading failed.
     */
    default PostChain current() {
        return PostProcessingShaders.postChains.get(this);
    }
}
