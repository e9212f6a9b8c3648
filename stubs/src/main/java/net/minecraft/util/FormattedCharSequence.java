// Stand-in for Minecraft's FormattedCharSequence (not served here): styled text walked code point by code point.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    // EMPTY
    FormattedCharSequence f_13691_ = sink -> true;

    // accept: feeds every code point to the sink; false when the sink stopped the walk
    boolean m_13731_(FormattedCharSink sink);

    // forward: the string with one style
    static FormattedCharSequence m_13714_(String text, Style style) {
        return text.isEmpty() ? f_13691_ : sink -> {
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                if (!sink.m_6411_(i, style, codePoint)) {
                    return false;
                }
                i += Character.charCount(codePoint);
            }
            return true;
        };
    }

    // composite: several sequences one after the other
    static FormattedCharSequence m_13722_(java.util.List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence part : parts) {
                if (!part.m_13731_(sink)) {
                    return false;
                }
            }
            return true;
        };
    }
}
