package com.pribenia.uom.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <h3>Mod Dependency Labels</h3>
 * <p>
 *     For mixins that depend on other mods that may not be installed, please tag them.
 * </p>
 */
@Retention(RetentionPolicy.CLASS)
public @interface ModDependsMixin {
    /**
     * Defaults to "fantasy_ending", the same namespace used by the spell ids.
     */
    String value() default "fantasy_ending";
}
