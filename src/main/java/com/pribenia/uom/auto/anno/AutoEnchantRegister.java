/*
 * Runtime-visible marker giving an enchantment class its registry name and the mod it requires.
 */
package com.pribenia.uom.auto.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoEnchantRegister {
    String value();

    String dependsOn() default "fantasy_ending";
}
