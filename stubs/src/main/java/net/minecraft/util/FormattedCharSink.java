// Stand-in for Minecraft's FormattedCharSink (not served here): receives styled code points.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    // accept: false stops the walk
    boolean m_6411_(int index, Style style, int codePoint);
}
