/*
 * Pads text with leading spaces so it sits roughly centered in a field of widthOfArea characters,
 * given either as a chat component or as a plain string.
 */
package com.pribenia.uom.client.component;

import net.minecraft.network.chat.Component;

public class CenteredComponent {
    public static Component apply(Component component, int widthOfArea) {
        String text = component.getString();
        // Two pads add up: width 10 and "abc" give (10-3)/2 = 3 spaces, then "abc" right-aligned
        // to width 10, which is 7 more spaces, 10 in all.
        String centeredText = String.format("%1$" + (widthOfArea - text.length()) / 2 + "s%2$" + widthOfArea + "s", "", text);
        return Component.m_237113_(centeredText);
    }

    public static String apply2(String text, int widthOfArea) {
        // The same format as apply, so both give identical padding for equal text.
        String centeredText = String.format("%1$" + (widthOfArea - text.length()) / 2 + "s%2$" + widthOfArea + "s", "", text);
        return centeredText;
    }
}
