package com.pribenia.uom.util.java;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that stays empty: puts are dropped, so nothing is ever stored or found.
 */
public class EmptyHashMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        return null;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
    }

    @Override
    public V putIfAbsent(K key, V value) {
        return null;
    }
}
