package com.pribenia.uom.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <h3>Non-Dev Environment Labels</h3>
 * <p>
 *     Mixin for non-development environments, such as mixins targeting methods and fields that utilize mappings, does not require the <code>@Final</code> annotation at compile time.
 * </p>
 */
@Retention(RetentionPolicy.CLASS)
public @interface NonDevEnvMixin {
}
