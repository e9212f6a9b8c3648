/*
 * Getter and setter pair exposing a LevelExpandedContext held by implementors.
 */
package com.pribenia.uom.util.intfce;

import com.pribenia.uom.util.data.LevelExpandedContext;

public interface LevelEC {
    LevelExpandedContext uom$levelECData();

    void uom$setECData(final LevelExpandedContext instance);
}
