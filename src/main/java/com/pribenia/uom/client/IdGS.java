package com.pribenia.uom.client;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Ids of registered renderers: the keys /skill_render lists as fromIndex. Ids count up from 0 in
 * the order renderers are first given one.
 */
public class IdGS {
    private static final Map<Object, Integer> IDS = new IdentityHashMap<>();
    private static int next = 0;

    /**
     * Gives the renderer the next free id; a renderer that already has one keeps it.
     */
    public static synchronized void setID(Object renderer) {
        if (!IDS.containsKey(renderer)) {
            IDS.put(renderer, next++);
        }
    }

    /**
     * The renderer's id, or null if setID was never called for it.
     */
    public static synchronized Integer id(Object renderer) {
        return IDS.get(renderer);
    }
}
