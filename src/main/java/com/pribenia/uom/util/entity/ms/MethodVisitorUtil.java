/*
 * Empty class; it declares no fields or methods.
 */
package com.pribenia.uom.util.entity.ms;

public class MethodVisitorUtil {
}
