/*
 * Getter and setter pair through which implementors expose and replace an
 * ItemEntityExpandedContext instance.
 */
package com.pribenia.uom.util.intfce;

import com.pribenia.uom.util.data.ItemEntityExpandedContext;

public interface ItemEntityEC {
    ItemEntityExpandedContext uom$itemEntityECData();

    void uom$setECData(final ItemEntityExpandedContext instance);
}
