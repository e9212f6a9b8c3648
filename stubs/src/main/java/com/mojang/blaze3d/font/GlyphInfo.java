// Stand-in for Mojang's GlyphInfo (not served here): only what this mod calls.
package com.mojang.blaze3d.font;

public interface GlyphInfo {
    /** getAdvance */
    float m_7403_();

    /** getAdvance(bold) */
    default float m_83827_(boolean bold) {
        return m_7403_() + (bold ? m_5619_() : 0.0F);
    }

    /** getBoldOffset */
    default float m_5619_() {
        return 1.0F;
    }

    /** getShadowOffset */
    default float m_5645_() {
        return 1.0F;
    }
}
