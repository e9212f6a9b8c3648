/*
 * Contract for types that can produce a value of type T through copy.
 */
package com.pribenia.uom.util.java;

public interface Copyable<T> {
    T copy();
}
