// Stand-in for the maker's library TimeStopEntityData (not served here): only what this mod calls.
package com.pribenia.endinglib.util.time;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * How many ticks a time stop by this entity lasts (counted down while it runs).
 */
public class TimeStopEntityData {
    private static final Map<LivingEntity, Integer> COUNTS = new WeakHashMap<>();

    public static synchronized void setTimeStopCount(LivingEntity living, int ticks) {
        if (living != null) {
            COUNTS.put(living, ticks);
        }
    }

    public static synchronized int getTimeStopCount(LivingEntity living) {
        return living == null ? 0 : COUNTS.getOrDefault(living, 0);
    }
}
