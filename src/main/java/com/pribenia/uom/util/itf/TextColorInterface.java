/*
 * Stores and returns a single char code on the implementing object.
 */
package com.pribenia.uom.util.itf;

public interface TextColorInterface {
    void uom$setCode(char code);

    char uom$getCode();
}
