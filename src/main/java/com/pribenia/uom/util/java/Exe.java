/*
 * Single-method callback that consumes a value and returns nothing.
 */
package com.pribenia.uom.util.java;

public interface Exe<V> {
    void run(V obj);
}
