/*
 * Shared index counter and index-to-selector map that ShockwaveSelector's constructor fills. Each
 * constant calls load() for the next index and puts itself into MAPPING. init() runs once, guarded
 * by loaded, and logs every selector through ModSource.areaOut.
 */
package com.pribenia.uom.common.items.combat;

import com.pribenia.uom.ModSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShockwaveData {
    public static int size = 0;
    public static boolean loaded = false;
    public static Map<Integer, ShockwaveSelector> MAPPING = new HashMap<>() {
        @Override
        public ShockwaveSelector put(Integer key, ShockwaveSelector selector) {
            return super.put(key, selector);
        }
    };

    public static int size() {
        return size;
    }

    /**
     * Returns the value before the increment: the first call gives 0, the second 1, and size then
     * equals the number of calls.
     */
    public static int load() {
        size++;
        return size - 1;
    }

    public static void init() {
        // Later calls return at once, so the log is written a single time.
        if (loaded) return;
        loaded = true;
        List<Runnable> loadingInfo = new ArrayList<>();
        // Calling values() forces the enum to initialise, which runs every constructor and so
        // fills MAPPING if that has not happened yet.
        for (ShockwaveSelector value : ShockwaveSelector.values()) {
            loadingInfo.add((Runnable) () -> {
                ModSource.out("Selector:%s", value);
            });
        }
        ModSource.areaOut("ShockwaveSelectorInit", loadingInfo.toArray(loadingInfo.toArray(new Runnable[0])));
    }
}
