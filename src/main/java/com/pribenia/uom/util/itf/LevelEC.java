/*
 * Getter and setter contract for attaching a LevelExpandedContext to the implementing object.
 */
package com.pribenia.uom.util.itf;

import com.pribenia.uom.util.data.LevelExpandedContext;

public interface LevelEC {
    LevelExpandedContext uom$levelECData();

    void uom$setECData(LevelExpandedContext data);
}
