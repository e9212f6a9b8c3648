package com.pribenia.uom.client.render.shader.screen.post;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.client.render.shader.screen.CustomScreenEffect;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Registers the post effects and keeps the uniform values their onRenderTick sets.
 *
 * @see CustomScreenEffect
 */
@OnlyIn(Dist.CLIENT)
public class PostEffectHandler {
    private static final Int2ObjectArrayMap<CustomScreenEffect> data = new Int2ObjectArrayMap<>();
    /**
     * The last value set for each uniform, by effect and uniform name. A single float is kept as
     * an array of one.
     */
    private static final Map<CustomScreenEffect, Map<String, float[]>> uniforms = new HashMap<>();
    /**
     * Keys only grow, so iteration follows registration order; clearing the data does not reset
     * them.
     */
    private static int index = 0;

    /**
     * Registers an effect under the next free index.
     */
    public static void registerEffect(CustomScreenEffect effect) {
        if (effect == null) {
            throw new NullPointerException("null post effect, caller:" + ModSource.getCallerClassName());
        }
        data.put(index, effect);
        index++;
    }

    public static Int2ObjectArrayMap<CustomScreenEffect> getData() {
        return data;
    }

    /**
     * Sets the named uniform of the effect's chain to value.
     */
    public static void updateUniform_post(CustomScreenEffect effect, String name, float value) {
        updateUniform_post(effect, name, new float[]{value});
    }

    /**
     * Sets the named vector uniform of the effect's chain, e.g. a vec2 from two values.
     */
    public static void updateUniform_post(CustomScreenEffect effect, String name, float[] values) {
        synchronized (uniforms) {
            uniforms.computeIfAbsent(effect, e -> new HashMap<>()).put(name, values.clone());
        }
    }

    /**
     * The values last set for the effect's uniform, or null if none was set.
     */
    public static float[] getUniform(CustomScreenEffect effect, String name) {
        synchronized (uniforms) {
            Map<String, float[]> values = uniforms.get(effect);
            return values == null ? null : values.get(name);
        }
    }
}
