package com.pribenia.uom.auto.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a custom in-level renderer for CILAutoRegisterHandler. name is the one /skill_render
 * matches; with canCommandUse false the command refuses the renderer.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomRendererAttributes {
    String name();

    boolean canCommandUse() default true;
}
