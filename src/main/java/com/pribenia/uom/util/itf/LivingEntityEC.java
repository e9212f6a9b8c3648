/*
 * Getter and setter contract for attaching a LivingEntityExpandedContext to the implementing
 * object.
 */
package com.pribenia.uom.util.itf;

import com.pribenia.uom.util.data.LivingEntityExpandedContext;

public interface LivingEntityEC {
    LivingEntityExpandedContext uom$livingECData();

    void uom$setECData(LivingEntityExpandedContext data);
}
