package com.pribenia.uom.util.data;

/**
 * Extra per-Level state, held by a Level through util.itf.LevelEC.
 */
public class LevelExpandedContext {
}
