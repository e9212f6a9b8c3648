/*
 * Exposes a boolean cancel flag that implementors store and callers read or set.
 */
package com.pribenia.uom.util.intfce;

public interface ResultSlotIner {
    boolean cancel();

    void setCancel(final boolean cancel);
}
