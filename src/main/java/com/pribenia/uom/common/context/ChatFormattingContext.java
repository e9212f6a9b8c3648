/*
 * Holds three single-character codes and three ChatFormatting slots, each slot read through a
 * static getter of the same name.
 */
package com.pribenia.uom.common.context;

import net.minecraft.ChatFormatting;

public class ChatFormattingContext {
    public static final char FANTASY_ORIGIN_CODE = ';';
    public static final char FE_DS_CODE = ':';

    public static final char FE_COSMIC_CODE = '~';

    /**
     * Nothing here assigns these, so the getters return null until other code sets them.
     */
    public static ChatFormatting FANTASY_ORIGIN;
    public static ChatFormatting FE_DS;
    public static ChatFormatting FE_COSMIC;

    public static ChatFormatting FANTASY_ORIGIN() {
        return FANTASY_ORIGIN;
    }

    public static ChatFormatting FE_DS() {
        return FE_DS;
    }

    public static ChatFormatting FE_COSMIC() {
        return FE_COSMIC;
    }
}
