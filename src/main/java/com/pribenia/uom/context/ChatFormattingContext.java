/*
 * Adds three new constants to the game's chat formatting enum when this class loads, each with its
 * own code character. It then rebuilds the enum's derived lookup structures so the new constants
 * can be found. Other classes reach the constants only through the three accessor methods, and the
 * first access to any of them runs the static initialiser.
 */
package com.pribenia.uom.context;

import com.pribenia.uom.coremod.FantasyEndingCore;
import com.pribenia.uom.util.java.RuntimeEnumExtender;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.util.StringRepresentable;

public class ChatFormattingContext {
    public static final char FANTASY_ORIGIN_CODE = ';';
    public static final char FE_DS_CODE = ':';
    public static final char FE_COSMIC_CODE = '~';

    static {
        // Static initialisers run in textual order, and the three fields declared below have no
        // initialiser of their own, so the values init assigns here survive; adding "= null" to
        // those fields would wipe them.
        init();
    }

    static synchronized void init() {
        try {
            RuntimeEnumExtender<ChatFormatting> extender = new RuntimeEnumExtender<>(ChatFormatting.class, null);
            Class<?>[] ctorTypes = {String.class, char.class, int.class, Integer.class};
            // The lambda passes the enum's name and ordinal first, then four arguments matching
            // ctorTypes: a name string, the code character, an int and an Integer colour.
            FANTASY_ORIGIN = extender.createEnum("FE_ORIGIN", ctorTypes, (invoker, name, ordinal) -> (Object) invoker.invoke((String) name, (int) ordinal, "FE_ORIGIN", FANTASY_ORIGIN_CODE, -1, (Integer) Integer.valueOf(0)));
            FE_DS = extender.createEnum("FE_DS", ctorTypes, (invoker, name, ordinal) -> (Object) invoker.invoke((String) name, (int) ordinal, "FE_DS", FE_DS_CODE, 1, (Integer) Integer.valueOf(uom$adjustColor(0x82B2FF))));
            FE_COSMIC = extender.createEnum("FE_COSMIC", ctorTypes, (invoker, name, ordinal) -> (Object) invoker.invoke((String) name, (int) ordinal, "FE_COSMIC", FE_COSMIC_CODE, 1, (Integer) Integer.valueOf(0)));
            extender.dump();
            // Rebuild the codec and the lookup map if any constants have been added
            if (extender.countToAdd > 0) {
                ChatFormatting.f_236796_ = StringRepresentable.m_216439_(ChatFormatting::values);
                ChatFormatting.f_126619_ = Arrays.stream(ChatFormatting.values())
                        .collect(Collectors.toMap((value) -> ChatFormatting.m_126662_(value.f_126621_), (value) -> value));
            }
        } catch (Throwable throwable) {
            // Any failure logs the trace to standard error and to the core's stream, then ends the
            // process with status -1.
            throwable.printStackTrace();
            throwable.printStackTrace(FantasyEndingCore.stream);
            System.exit(-1);
        }
    }

    private static int uom$adjustColor(int vanillaColor) {
        // If none of the top six bits are set, the colour gets full alpha, so 0x82B2FF becomes
        // 0xFF82B2FF; values that already carry high bits pass through unchanged.
        return (vanillaColor & -67108864) == 0 ? vanillaColor | -16777216 : vanillaColor;
    }

    private static volatile ChatFormatting FANTASY_ORIGIN;

    private static volatile ChatFormatting FE_DS;

    private static volatile ChatFormatting FE_COSMIC;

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
