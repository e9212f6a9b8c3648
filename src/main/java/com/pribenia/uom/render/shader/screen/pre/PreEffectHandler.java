/*
 * Keeps a client-side registry of pre-screen effects, each stored under the next integer key
 * starting at 0, and hands the live map to the shader loader and renderer.
 */
package com.pribenia.uom.render.shader.screen.pre;

import com.pribenia.uom.ModSource;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PreEffectHandler {
    private static final Int2ObjectArrayMap<PreScreenEffect> data = new Int2ObjectArrayMap<>();
    private static int index = 0;

    public static void registerEffect(PreScreenEffect effect) {
        if (effect == null) {
            throw new NullPointerException("null pre effect, caller:" + ModSource.getCallerClassName());
        }
        // A null effect is rejected before it takes a key, so the keys stay contiguous;
        // registering the same effect twice gives it two keys.
        data.put(index, effect);
        index++;
    }

    public static Int2ObjectArrayMap<PreScreenEffect> getData() {
        return data;
    }
}
