/*
 * Getter and setter pair exposing a ServerExpandedContext instance held by implementors.
 */
package com.pribenia.uom.util.intfce;

import com.pribenia.uom.util.data.ServerExpandedContext;

public interface ServerEC {
    ServerExpandedContext uom$serverECData();

    void uom$setECData(final ServerExpandedContext instance);
}
