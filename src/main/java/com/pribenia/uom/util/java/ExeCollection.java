/*
 * Callback that receives a value together with an int argument.
 */
package com.pribenia.uom.util.java;

public interface ExeCollection<V> {
    void run(V obj, int i);
}
