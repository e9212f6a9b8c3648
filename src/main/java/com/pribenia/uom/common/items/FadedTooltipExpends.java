/*
 * Interface for items that report two int counts plus a crossFadedCheck flag that defaults to
 * false.
 */
package com.pribenia.uom.common.items;

public interface FadedTooltipExpends {
    int expends();

    int tooltips();

    default boolean crossFadedCheck() {
        return false;
    }

}
