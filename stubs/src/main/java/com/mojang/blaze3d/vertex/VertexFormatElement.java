// Stand-in for Mojang's VertexFormatElement (not served here): only what this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormatElement {
    private final Usage usage;

    public VertexFormatElement(Usage usage) {
        this.usage = usage;
    }

    /** getUsage */
    public Usage m_86048_() {
        return usage;
    }

    public enum Usage {
        POSITION,
        NORMAL,
        COLOR,
        UV,
        GENERIC
    }
}
