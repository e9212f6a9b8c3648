/*
 * Read and write access to a boolean cancel flag held by the implementer.
 */
package com.pribenia.uom.util.itf;

public interface ResultSlotIner {
    boolean cancel();

    void setCancel(boolean b);
}
