package com.pribenia.uom.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;

public class MUtils {
    /**
     * Runs the action over a copy of the collection, so the action may add to or remove from the
     * collection (a task removing itself, a helper leaving its set) without breaking the loop.
     */
    public static <T> void safelyForEach(Collection<T> collection, Consumer<T> action) {
        for (T t : new ArrayList<>(collection)) {
            action.accept(t);
        }
    }
}
