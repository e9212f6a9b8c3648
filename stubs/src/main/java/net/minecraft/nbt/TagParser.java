// Stand-in for Minecraft's TagParser (not served here): reads SNBT text (compounds, lists, typed arrays, suffixed numbers, strings, booleans).
package net.minecraft.nbt;

import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;

public class TagParser {
    public static final SimpleCommandExceptionType ERROR_EXPECTED_KEY =
            new SimpleCommandExceptionType(Component.m_237115_("argument.nbt.expected.key"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_VALUE =
            new SimpleCommandExceptionType(Component.m_237115_("argument.nbt.expected.value"));
    /**
     * Takes one argument, the numeric id of the offending tag, where Minecraft's mixed-list error
     * takes two type names, the element's and the list's.
     */
    public static final DynamicCommandExceptionType ERROR_MIXED_LIST =
            new DynamicCommandExceptionType(type -> Component.m_237110_("argument.nbt.list.mixed", type));

    // Unquoted numbers: a suffix picks the type (b, s, l, f, d, any case); plain digits are an int,
    // digits with a point a double.
    private static final Pattern DOUBLE_SUFFIXED = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
    private static final Pattern DOUBLE_PLAIN = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern FLOAT = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?f", Pattern.CASE_INSENSITIVE);
    private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
    private static final Pattern SHORT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)s", Pattern.CASE_INSENSITIVE);
    private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final StringReader reader;

    public TagParser(StringReader reader) {
        this.reader = reader;
    }

    // readStruct: a compound "{key:value,...}"
    public CompoundTag m_129373_() throws CommandSyntaxException {
        this.expect('{');
        CompoundTag tag = new CompoundTag();
        this.reader.skipWhitespace();
        while (this.reader.canRead() && this.reader.peek() != '}') {
            int start = this.reader.getCursor();
            String key = this.reader.readString();
            if (key.isEmpty()) {
                this.reader.setCursor(start);
                throw ERROR_EXPECTED_KEY.createWithContext(this.reader);
            }
            this.expect(':');
            tag.m_128365_(key, this.readValue());
            if (!this.hasElementSeparator()) {
                break;
            }
        }
        this.expect('}');
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        this.reader.skipWhitespace();
        if (!this.reader.canRead()) {
            throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
        }
        char c = this.reader.peek();
        if (c == '{') {
            return this.m_129373_();
        }
        if (c == '[') {
            // Minecraft also requires the character after [ not to open a quoted string before
            // choosing a typed array, so [";"] is a list holding the string ; there, while here it
            // fails as an array of unknown type.
            return this.reader.canRead(3) && this.reader.peek(2) == ';' ? this.readArray() : this.readList();
        }
        int start = this.reader.getCursor();
        if (StringReader.isQuotedStringStart(c)) {
            return StringTag.m_129297_(this.reader.readQuotedString());
        }
        String text = this.reader.readUnquotedString();
        if (text.isEmpty()) {
            this.reader.setCursor(start);
            throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
        }
        return typed(text);
    }

    private ListTag readList() throws CommandSyntaxException {
        this.expect('[');
        ListTag list = new ListTag();
        this.reader.skipWhitespace();
        while (this.reader.canRead() && this.reader.peek() != ']') {
            int start = this.reader.getCursor();
            Tag value = this.readValue();
            if (!list.isEmpty() && list.m_7264_() != value.m_7060_()) {
                this.reader.setCursor(start);
                throw ERROR_MIXED_LIST.createWithContext(this.reader, value.m_7060_());
            }
            list.add(value);
            if (!this.hasElementSeparator()) {
                break;
            }
        }
        this.expect(']');
        return list;
    }

    // readArray: a typed array "[B;...]", "[I;...]" or "[L;...]"
    private Tag readArray() throws CommandSyntaxException {
        this.expect('[');
        int start = this.reader.getCursor();
        char type = this.reader.read();
        this.reader.skip();
        // An unknown type letter raises ERROR_EXPECTED_VALUE here; Minecraft raises its
        // invalid-array error naming the letter.
        if ("BIL".indexOf(type) < 0) {
            this.reader.setCursor(start);
            throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
        }
        java.util.List<Long> values = new java.util.ArrayList<>();
        this.reader.skipWhitespace();
        while (this.reader.canRead() && this.reader.peek() != ']') {
            Tag value = this.readValue();
            if (!(value instanceof NumericTag number)) {
                this.reader.setCursor(start);
                throw ERROR_EXPECTED_VALUE.createWithContext(this.reader);
            }
            // Any numeric element is accepted and narrowed through its long value, so [B;300]
            // stores 44 and [L;1.5] stores 1; Minecraft rejects any element whose tag type differs
            // from the array's, such as the int 300 in a byte array.
            values.add(number.m_7046_());
            if (!this.hasElementSeparator()) {
                break;
            }
        }
        this.expect(']');
        if (type == 'B') {
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }
            return new ByteArrayTag(bytes);
        }
        if (type == 'I') {
            return new IntArrayTag(values.stream().mapToInt(Long::intValue).toArray());
        }
        return new LongArrayTag(values.stream().mapToLong(Long::longValue).toArray());
    }

    // A number the patterns match but that does not fit its type stays a string.
    private static Tag typed(String text) {
        try {
            if (FLOAT.matcher(text).matches()) {
                return FloatTag.m_128566_(Float.parseFloat(text.substring(0, text.length() - 1)));
            }
            if (BYTE.matcher(text).matches()) {
                return ByteTag.m_128266_(Byte.parseByte(text.substring(0, text.length() - 1)));
            }
            if (LONG.matcher(text).matches()) {
                return LongTag.m_128882_(Long.parseLong(text.substring(0, text.length() - 1)));
            }
            if (SHORT.matcher(text).matches()) {
                return ShortTag.m_129258_(Short.parseShort(text.substring(0, text.length() - 1)));
            }
            if (INT.matcher(text).matches()) {
                return IntTag.m_128679_(Integer.parseInt(text));
            }
            if (DOUBLE_SUFFIXED.matcher(text).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(text.substring(0, text.length() - 1)));
            }
            if (DOUBLE_PLAIN.matcher(text).matches()) {
                return DoubleTag.m_128500_(Double.parseDouble(text));
            }
            if ("true".equalsIgnoreCase(text)) {
                return ByteTag.m_128266_((byte) 1);
            }
            if ("false".equalsIgnoreCase(text)) {
                return ByteTag.m_128266_((byte) 0);
            }
        } catch (NumberFormatException ignored) {
        }
        return StringTag.m_129297_(text);
    }

    private boolean hasElementSeparator() {
        this.reader.skipWhitespace();
        if (this.reader.canRead() && this.reader.peek() == ',') {
            this.reader.skip();
            this.reader.skipWhitespace();
            return true;
        }
        return false;
    }

    private void expect(char c) throws CommandSyntaxException {
        this.reader.skipWhitespace();
        this.reader.expect(c);
    }
}
