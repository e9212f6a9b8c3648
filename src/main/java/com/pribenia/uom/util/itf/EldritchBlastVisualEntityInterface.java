/*
 * Accessor pair for an integer time value held by the implementing object.
 */
package com.pribenia.uom.util.itf;

public interface EldritchBlastVisualEntityInterface {
    int getTime();

    void setTime(int time);
}
