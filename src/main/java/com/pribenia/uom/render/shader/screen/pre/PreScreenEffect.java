/*
 * The default current() looks up this effect's chain in the shared map and gives null when none
 * was built.
 */
package com.pribenia.uom.render.shader.screen.pre;

import com.pribenia.uom.render.shader.screen.CustomScreenEffect;

import net.minecraft.client.renderer.PostChain;

public interface PreScreenEffect extends CustomScreenEffect {
    @Override
    default PostChain current() {
        return PreProcessingShaders.preChains.get(this);
    }
}
