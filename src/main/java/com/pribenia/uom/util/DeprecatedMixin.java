package com.pribenia.uom.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <h3>Abandoned Mixins Marks</h3>
 * <p>
 *     For mixins that are no longer used or maintained, please tag them.
 * </p>
 */
@Retention(RetentionPolicy.CLASS)
public @interface DeprecatedMixin {
}
