/*
 * Supplier that returns, on every get call, the same reference given to its constructor, including
 * null.
 */
package com.pribenia.uom.util.java;

import java.util.function.Supplier;

public class SimpleSupplier<T> implements Supplier<T> {
    private final T ins;

    public SimpleSupplier(T ins) {
        this.ins = ins;
    }

    @Override
    public T get() {
        return ins;
    }
}
