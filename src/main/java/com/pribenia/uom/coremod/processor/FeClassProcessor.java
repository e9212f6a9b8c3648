package com.pribenia.uom.coremod.processor;

import com.pribenia.uom.util.FeMapping;

public class FeClassProcessor {

    /**
     * Whether the game runs from the development workspace; the answer is FeMapping's.
     */
    public static boolean isWorkingspaceMode() {
        return FeMapping.isWorkingspaceMode();
    }
}
