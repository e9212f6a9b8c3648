/*
 * Gives each pre effect access to its own chain in PreProcessingShaders.preChains, which is null
 * until a load succeeds.
 */
package com.pribenia.uom.client.render.shader.screen.pre;

import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;

import net.minecraft.client.renderer.PostChain;

public interface PreScreenEffect extends CustomScreenEffect {
    @Override
    default PostChain current() {
        return PreProcessingShaders.preChains.get(this);
    }
}
