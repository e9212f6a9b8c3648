/*
 * Getter and setter pair for an int time value held by implementors.
 */
package com.pribenia.uom.util.intfce;

public interface EldritchBlastVisualEntityInterface {
    int getTime();

    void setTime(int time);
}
