/*
 * Getter and setter pair through which implementors expose and replace a
 * LivingEntityExpandedContext instance.
 */
package com.pribenia.uom.util.intfce;

import com.pribenia.uom.util.data.LivingEntityExpandedContext;

public interface LivingEntityEC {
    LivingEntityExpandedContext uom$livingECData();

    void uom$setECData(final LivingEntityExpandedContext instance);
}
