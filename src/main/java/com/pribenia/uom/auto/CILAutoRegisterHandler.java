/*
 * Scans PACKAGE_NAME on each handle() call and adds every class carrying CustomRendererAttributes
 * to the static map, keyed by class in discovery order. Classes already mapped are skipped.
 * Loading with initialize false reads the annotation without running static initializers, and a
 * class that fails to load is printed and skipped.
 */
package com.pribenia.uom.auto;

import com.pribenia.uom.ModSource;
import com.pribenia.uom.auto.anno.CustomRendererAttributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client only: finds the custom in-level renderers marked with CustomRendererAttributes.
 */
public class CILAutoRegisterHandler {
    public static final String PACKAGE_NAME = "com.pribenia.uom.client.render.custom";
    public static Map<Class<?>, CustomRendererAttributes> map = new LinkedHashMap<>();

    public static void handle() {
        for (String className : ModSource.autoRegNamesInPackage(PACKAGE_NAME)) {
            try {
                var c = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                var attributes = c.getDeclaredAnnotation(CustomRendererAttributes.class);
                if (attributes != null && !map.containsKey(c)) {
                    map.put(c, attributes);
                    ModSource.out("Visit new Custom Renderer Class : %s", className);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
