/*
 * Empty helper class with no fields or methods.
 */
package com.pribenia.uom.util.helper;

public class ParticleHelper {
}
