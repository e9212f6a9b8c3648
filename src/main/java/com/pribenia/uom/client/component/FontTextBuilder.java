/*
 * Flattens a formatted character sequence into plain text. A fresh sink is handed to the sequence,
 * collects each code point it receives and drops style information, then yields the accumulated
 * string.
 */
package com.pribenia.uom.client.component;

import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

public class FontTextBuilder {
    public static String formattedCharSequenceToString(FormattedCharSequence text) {
        // The sink keeps its text between calls, so a new one per conversion keeps results from
        // mixing.
        MyFormattedCharSink myFormattedCharSink = new MyFormattedCharSink();
        text.m_13731_(myFormattedCharSink);
        return myFormattedCharSink.getText();
    }

    public static class MyFormattedCharSink implements FormattedCharSink {
        private StringBuilder text = new StringBuilder();

        @Override
        public boolean m_6411_(int index, Style style, int codePoint) {
            // Character.toChars turns supplementary code points into surrogate pairs, so emoji
            // survive intact.
            this.text.append(Character.toChars(codePoint));
            // Returning true lets the sequence keep feeding characters.
            return true;
        }

        public String getText() {
            return this.text.toString();
        }
    }
}
