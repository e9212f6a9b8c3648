// Stand-in for Minecraft's UuidArgument (not served here): a UUID written out in hex with dashes.
package net.minecraft.commands.arguments;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/**
 * No getExamples override, so Brigadier's default gives no examples here, unlike Minecraft, which
 * lists a sample UUID.
 */
public class UuidArgument implements ArgumentType<UUID> {
    public static final SimpleCommandExceptionType ERROR_INVALID_UUID =
            new SimpleCommandExceptionType(Component.m_237115_("argument.uuid.invalid"));
    private static final Pattern ALLOWED = Pattern.compile("^([-A-Fa-f0-9]+)");

    // uuid
    public static UuidArgument m_113850_() {
        return new UuidArgument();
    }

    // getUuid
    public static UUID m_113853_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, UUID.class);
    }

    @Override
    public UUID parse(StringReader reader) throws CommandSyntaxException {
        Matcher matcher = ALLOWED.matcher(reader.getRemaining());
        if (matcher.find()) {
            String text = matcher.group(1);
            try {
                UUID uuid = UUID.fromString(text);
                reader.setCursor(reader.getCursor() + text.length());
                return uuid;
            } catch (IllegalArgumentException ignored) {
            }
        }
        throw ERROR_INVALID_UUID.createWithContext(reader);
    }
}
