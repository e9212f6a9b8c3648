// Stand-in for Minecraft's Component (not served here): chat text, literal or translatable, with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

/**
 * Builds chat text trees and converts them to and from JSON. In this stub, a translatable
 * component's plain text shows its key and arguments rather than translated text. Only text and
 * translate objects, with color, the five format flags and extra, are read or written.
 */
public interface Component extends Message {
    // plain text of this component and its siblings
    @Override
    String getString();

    // getStyle
    Style m_7383_();

    // getSiblings
    List<Component> m_7360_();

    // the text of this component alone (no siblings)
    String contentsString();

    // copy (same contents, style and siblings)
    MutableComponent m_6881_();

    // plainCopy (same contents only)
    MutableComponent m_6879_();

    // getVisualOrderText
    default FormattedCharSequence m_7532_() {
        // Parts are joined in tree order with no bidirectional reordering, unlike Minecraft, which
        // hands this to the loaded language.
        java.util.List<FormattedCharSequence> parts = new java.util.ArrayList<>();
        collect(this, Style.f_131099_, parts);
        return FormattedCharSequence.m_13722_(parts);
    }

    private static void collect(Component c, Style parent, List<FormattedCharSequence> parts) {
        Style style = MutableComponent.merge(c.m_7383_(), parent);
        parts.add(FormattedCharSequence.m_13714_(c.contentsString(), style));
        for (Component sibling : c.m_7360_()) {
            collect(sibling, style, parts);
        }
    }

    // literal
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    // empty
    static MutableComponent m_237119_() {
        return MutableComponent.literal("");
    }

    // JSON form of components (the wire and command format)
    final class Serializer {
        private static final String[][] FLAGS = {{"bold", "BOLD"}, {"italic", "ITALIC"}, {"underlined", "UNDERLINE"},
                {"strikethrough", "STRIKETHROUGH"}, {"obfuscated", "OBFUSCATED"}};

        private Serializer() {
        }

        // toJson
        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        // fromJson: null for JSON null
        public static MutableComponent m_130701_(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : fromJson(element);
        }

        public static JsonElement toJsonTree(Component component) {
            JsonObject object = new JsonObject();
            MutableComponent m = component instanceof MutableComponent mc ? mc : component.m_6881_();
            if (m.getKey() == null) {
                object.addProperty("text", m.contentsString());
            } else {
                object.addProperty("translate", m.getKey());
                if (m.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : m.getArgs()) {
                        with.add(arg instanceof Component c ? toJsonTree(c) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    object.add("with", with);
                }
            }
            // Click and hover events, font and insertion are never written, unlike Minecraft's
            // serializer.
            Style style = component.m_7383_();
            if (style.m_131135_() != null) {
                object.addProperty("color", style.m_131135_().m_131274_());
            }
            boolean[] flags = {style.m_131154_(), style.m_131161_(), style.m_131171_(), style.m_131168_(), style.m_131176_()};
            for (int i = 0; i < FLAGS.length; i++) {
                if (flags[i]) {
                    object.addProperty(FLAGS[i][0], true);
                }
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) {
                    extra.add(toJsonTree(sibling));
                }
                object.add("extra", extra);
            }
            return object;
        }

        public static MutableComponent fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return Component.m_237113_(json.getAsString());
            }
            if (json.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    MutableComponent part = fromJson(element);
                    if (result == null) {
                        result = part;
                    } else {
                        result.m_7220_(part);
                    }
                }
                if (result == null) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                return result;
            }
            if (!json.isJsonObject()) {
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            JsonObject object = json.getAsJsonObject();
            MutableComponent result;
            if (object.has("text")) {
                result = Component.m_237113_(object.get("text").getAsString());
            } else if (object.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (object.has("with")) {
                    for (JsonElement arg : object.getAsJsonArray("with")) {
                        args.add(fromJson(arg));
                    }
                }
                result = Component.m_237110_(object.get("translate").getAsString(), args.toArray());
            } else {
                // Objects with keybind, score, selector or nbt contents throw here, though
                // Minecraft's JSON format accepts them.
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            if (object.has("color")) {
                TextColor color = TextColor.m_131268_(object.get("color").getAsString());
                if (color == null) {
                    throw new JsonParseException("Unknown color '" + object.get("color").getAsString() + "'");
                }
                result.m_130938_(style -> style.m_131148_(color));
            }
            for (String[] flag : FLAGS) {
                if (object.has(flag[0]) && object.get(flag[0]).getAsBoolean()) {
                    result.m_130940_(ChatFormatting.valueOf(flag[1]));
                }
            }
            if (object.has("extra")) {
                for (JsonElement extra : object.getAsJsonArray("extra")) {
                    result.m_7220_(fromJson(extra));
                }
            }
            return result;
        }
    }
}
