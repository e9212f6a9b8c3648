/*
 * Callback that takes a value and returns one of the same type.
 */
package com.pribenia.uom.util.java;

public interface ExeCallable<V> {
    V call(V value);
}
