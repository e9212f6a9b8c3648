/*
 * Records the time at init and derives from it a cached month-and-day number.
 */
package com.pribenia.uom.proxy;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Date;

public class CommonProxy {
    private static Date date;
    private static int yearDate;

    public static void init() {
        // 推动类装载
        date = new Date();
        System.out.println(SpellRarity.class);
    }

    public static int yearDay() {
        if (yearDate == 0)
            yearDate = Integer.parseInt(String.format("%d%02d", date.getMonth() + 1, date.getDate()));
        return yearDate;
    }
}
