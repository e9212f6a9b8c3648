/*
 * Getter and setter contract for attaching a ServerExpandedContext to the implementing object.
 */
package com.pribenia.uom.util.itf;

import com.pribenia.uom.util.data.ServerExpandedContext;

public interface ServerEC {
    ServerExpandedContext uom$serverECData();

    void uom$setECData(ServerExpandedContext data);
}
