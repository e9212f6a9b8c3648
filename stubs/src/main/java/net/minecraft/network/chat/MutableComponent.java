// Stand-in for Minecraft's MutableComponent (not served here): a component whose style and siblings can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Holds literal or translatable contents with a style and a sibling list; setters change this
 * object and return it, but translation keys are never resolved.
 */
public class MutableComponent implements Component {
    // literal text, or null for a translatable component
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args);
    }

    // child style over the parent's: unset parts come from the parent
    static Style merge(Style child, Style parent) {
        if (child.m_131179_()) {
            return parent;
        }
        Style s = parent;
        if (child.m_131135_() != null) {
            s = s.m_131148_(child.m_131135_());
        }
        // A child flag can only turn a format on, so a child cannot clear a parent's bold, unlike
        // Minecraft, where a style may set a format to false.
        if (child.m_131154_()) {
            s = s.m_131157_(ChatFormatting.BOLD);
        }
        if (child.m_131161_()) {
            s = s.m_131157_(ChatFormatting.ITALIC);
        }
        if (child.m_131171_()) {
            s = s.m_131157_(ChatFormatting.UNDERLINE);
        }
        if (child.m_131168_()) {
            s = s.m_131157_(ChatFormatting.STRIKETHROUGH);
        }
        if (child.m_131176_()) {
            s = s.m_131157_(ChatFormatting.OBFUSCATED);
        }
        return s;
    }

    // the translation key, or null for literal text
    public String getKey() {
        return this.key;
    }

    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public String contentsString() {
        if (this.text != null) {
            return this.text;
        }
        if (this.args.length == 0) {
            return this.key;
        }
        // Minecraft gives the translated text here; this stub writes the key and its arguments in
        // brackets, e.g. key[a, b].
        StringBuilder sb = new StringBuilder(this.key).append('[');
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            sb.append(i == 0 ? "" : ", ").append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return sb.append(']').toString();
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(this.contentsString());
        for (Component sibling : this.siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    @Override
    public Style m_7383_() {
        return this.style;
    }

    @Override
    public List<Component> m_7360_() {
        return this.siblings;
    }

    @Override
    public MutableComponent m_6879_() {
        return new MutableComponent(this.text, this.key, this.args);
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = this.m_6879_();
        copy.siblings.addAll(this.siblings);
        copy.style = this.style;
        return copy;
    }

    // setStyle
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    // append(Component)
    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    // append(String)
    public MutableComponent m_130946_(String text) {
        return this.m_7220_(Component.m_237113_(text));
    }

    // withStyle(UnaryOperator<Style>)
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        return this.m_6270_(op.apply(this.style));
    }

    // withStyle(Style): the given style over the current one
    public MutableComponent m_130948_(Style style) {
        return this.m_6270_(merge(style, this.style));
    }

    // withStyle(ChatFormatting)
    public MutableComponent m_130940_(ChatFormatting formatting) {
        return this.m_6270_(this.style.m_131157_(formatting));
    }

    // withStyle(ChatFormatting...)
    public MutableComponent m_130944_(ChatFormatting... formattings) {
        return this.m_6270_(this.style.m_131152_(formattings));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(c.text, this.text)
                && java.util.Objects.equals(c.key, this.key) && Arrays.equals(c.args, this.args)
                && c.style.equals(this.style) && c.siblings.equals(this.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.text, this.key, this.style, this.siblings);
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
