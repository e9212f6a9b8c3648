/*
 * Getter and setter contract for attaching an ItemEntityExpandedContext to the implementing
 * object.
 */
package com.pribenia.uom.util.itf;

import com.pribenia.uom.util.data.ItemEntityExpandedContext;

public interface ItemEntityEC {
    ItemEntityExpandedContext uom$itemEntityECData();

    void uom$setECData(ItemEntityExpandedContext data);
}
