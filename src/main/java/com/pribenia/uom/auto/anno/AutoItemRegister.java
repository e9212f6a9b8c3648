/*
 * Runtime-visible item marker; when a block registers its item, the block handler reads value as
 * that item's registry name.
 */
package com.pribenia.uom.auto.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoItemRegister {

    String value();

    boolean addIntoTabs() default true;

    String dependsOn() default "fantasy_ending";

    String tabName() default "fantasy_ending_tab";

    boolean isBlockItem() default false;

    int priority() default 0;
}
