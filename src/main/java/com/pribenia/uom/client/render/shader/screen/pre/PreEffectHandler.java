package com.pribenia.uom.client.render.shader.screen.pre;

import com.pribenia.uom.ModSource;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Used to register and initialize a specific implementation of pre effects
 *
 * @see PreScreenEffect
 */
@OnlyIn(Dist.CLIENT)
public class PreEffectHandler {
    private static final Int2ObjectArrayMap<PreScreenEffect> data = new Int2ObjectArrayMap<>();
    /**
     * Keys only ever grow and nothing is removed, so registering the same effect twice stores it
     * under two keys.
     */
    private static int index = 0;

    /**
     * Registers a {@link PreScreenEffect} under the next free index
     */
    public static void registerEffect(PreScreenEffect effect) {
        if (effect == null) {
            throw new NullPointerException("null pre effect, caller:" + ModSource.getCallerClassName());
        }
        // Keys rise in insertion order, so iteration follows registration order.
        data.put(index, effect);
        index++;
    }

    public static Int2ObjectArrayMap<PreScreenEffect> getData() {
        return data;
    }

}
