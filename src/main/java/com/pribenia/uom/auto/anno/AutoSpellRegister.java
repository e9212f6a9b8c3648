/*
 * Runtime-visible marker selecting spell classes for the spell handler.
 */
package com.pribenia.uom.auto.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoSpellRegister {

    String value();
}
