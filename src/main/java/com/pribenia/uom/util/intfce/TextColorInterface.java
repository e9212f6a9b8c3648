/*
 * Getter and setter pair for a single char code held by implementors.
 */
package com.pribenia.uom.util.intfce;

public interface TextColorInterface {
    void uom$setCode(final char code);

    char uom$getCode();
}
