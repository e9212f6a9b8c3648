// Stand-in for Minecraft's ComponentArgument (not served here): a JSON text component command argument.
package net.minecraft.commands.arguments;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/**
 * Only these three exception types become ERROR_INVALID_JSON here, so any other runtime exception
 * from parsing escapes, whereas Minecraft's argument turns any exception into that error.
 */
public class ComponentArgument implements ArgumentType<Component> {
    public static final DynamicCommandExceptionType ERROR_INVALID_JSON = new DynamicCommandExceptionType(
            message -> Component.m_237110_("argument.component.invalid", message));

    // textComponent
    public static ComponentArgument m_87114_() {
        return new ComponentArgument();
    }

    // getComponent
    public static Component m_87117_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Component.class);
    }

    @Override
    public Component parse(StringReader reader) throws CommandSyntaxException {
        // The end of the value is found here by counting brackets and quotes, or by stopping at
        // the next space, and only that substring goes to Gson; Minecraft's argument feeds the
        // remaining input to a Gson reader and moves the cursor by how far it read.
        int start = reader.getCursor();
        int end = jsonEnd(reader.getString(), start);
        String json = reader.getString().substring(start, end);
        try {
            Component component = Component.Serializer.fromJson(JsonParser.parseString(json));
            reader.setCursor(end);
            return component;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw ERROR_INVALID_JSON.createWithContext(reader, e.getMessage());
        }
    }

    // end of the JSON value that starts at the given index (brackets and strings balanced)
    private static int jsonEnd(String s, int start) {
        int i = start;
        if (i >= s.length()) {
            return i;
        }
        char first = s.charAt(i);
        if (first != '{' && first != '[' && first != '"') {
            while (i < s.length() && s.charAt(i) != ' ') {
                i++;
            }
            return i;
        }
        int depth = 0;
        boolean inString = false;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return i + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 0) {
                    return i + 1;
                }
            }
        }
        return s.length();
    }
}
