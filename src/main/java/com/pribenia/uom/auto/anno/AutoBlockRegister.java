/*
 * Runtime-visible block marker: value names the registry entry, dependsOn gates scanning, and
 * priority orders getAll ascending.
 */
package com.pribenia.uom.auto.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoBlockRegister {
    String value();

    boolean hasBlockItem() default true;

    boolean addIntoTabs() default true;

    String dependsOn() default "fantasy_ending";

    String tabName() default "fantasy_ending_tab";

    int priority() default 0;
}
