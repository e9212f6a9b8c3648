// Stand-in for Minecraft's Style (not served here): colour and format flags of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub's Style holds only a colour, five format flags and a font; Minecraft's Style also
 * carries a click event, a hover event and an insertion text.
 */
public class Style {
    // DEFAULT_FONT
    public static final ResourceLocation f_131100_ = new ResourceLocation("minecraft", "default");
    // EMPTY
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null);

    // color (the mod's StyleAccessor sets it)
    final TextColor f_131101_;
    final Boolean f_131102_;
    final Boolean f_131103_;
    final Boolean f_131104_;
    final Boolean f_131105_;
    final Boolean f_131106_;
    final ResourceLocation f_131110_;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                  Boolean obfuscated, ResourceLocation font) {
        this.f_131101_ = color;
        this.f_131102_ = bold;
        this.f_131103_ = italic;
        this.f_131104_ = underlined;
        this.f_131105_ = strikethrough;
        this.f_131106_ = obfuscated;
        this.f_131110_ = font;
    }

    // getColor
    public TextColor m_131135_() {
        return this.f_131101_;
    }

    // isBold
    public boolean m_131154_() {
        return this.f_131102_ == Boolean.TRUE;
    }

    // isItalic
    public boolean m_131161_() {
        return this.f_131103_ == Boolean.TRUE;
    }

    // isStrikethrough
    public boolean m_131168_() {
        return this.f_131105_ == Boolean.TRUE;
    }

    // isUnderlined
    public boolean m_131171_() {
        return this.f_131104_ == Boolean.TRUE;
    }

    // isObfuscated
    public boolean m_131176_() {
        return this.f_131106_ == Boolean.TRUE;
    }

    // getFont
    public ResourceLocation m_131192_() {
        return this.f_131110_ != null ? this.f_131110_ : f_131100_;
    }

    // isEmpty
    public boolean m_131179_() {
        return this == f_131099_;
    }

    // withColor(TextColor)
    public Style m_131148_(TextColor color) {
        return new Style(color, this.f_131102_, this.f_131103_, this.f_131104_, this.f_131105_, this.f_131106_, this.f_131110_);
    }

    // withColor(int rgb)
    public Style m_178520_(int rgb) {
        return this.m_131148_(TextColor.m_131266_(rgb));
    }

    // applyFormat: a colour replaces the colour, a format sets its flag, RESET clears all
    public Style m_131157_(ChatFormatting formatting) {
        TextColor color = this.f_131101_;
        Boolean bold = this.f_131102_;
        Boolean italic = this.f_131103_;
        Boolean underlined = this.f_131104_;
        Boolean strikethrough = this.f_131105_;
        Boolean obfuscated = this.f_131106_;
        switch (formatting) {
            case OBFUSCATED -> obfuscated = true;
            case BOLD -> bold = true;
            case STRIKETHROUGH -> strikethrough = true;
            case UNDERLINE -> underlined = true;
            case ITALIC -> italic = true;
            case RESET -> {
                return f_131099_;
            }
            default -> color = TextColor.m_131270_(formatting);
        }
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, this.f_131110_);
    }

    // applyFormats
    public Style m_131152_(ChatFormatting... formattings) {
        Style style = this;
        for (ChatFormatting formatting : formattings) {
            style = style.m_131157_(formatting);
        }
        return style;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(s.f_131101_, this.f_131101_)
                && s.m_131154_() == this.m_131154_() && s.m_131161_() == this.m_131161_()
                && s.m_131171_() == this.m_131171_() && s.m_131168_() == this.m_131168_()
                && s.m_131176_() == this.m_131176_() && s.m_131192_().equals(this.m_131192_());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.f_131101_, this.m_131154_(), this.m_131161_(), this.m_131171_(), this.m_131168_(), this.m_131176_());
    }

    @Override
    public String toString() {
        // Only the colour, bold and italic are printed here, while Minecraft's toString also lists
        // the other flags, the events, the insertion and the font.
        return "Style{color=" + this.f_131101_ + ", bold=" + this.f_131102_ + ", italic=" + this.f_131103_ + "}";
    }
}
