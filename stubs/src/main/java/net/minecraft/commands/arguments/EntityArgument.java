// Stand-in for Minecraft's EntityArgument (not served here): targets given as @a/@e/@p/@r/@s (options limit, name, type), a player name or a UUID.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType NO_ENTITIES_FOUND =
            new SimpleCommandExceptionType(Component.m_237115_("argument.entity.notfound.entity"));
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(Component.m_237115_("argument.entity.notfound.player"));
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED =
            new SimpleCommandExceptionType(Component.m_237115_("argument.player.entities"));
    public static final SimpleCommandExceptionType ERROR_INVALID_NAME_OR_UUID =
            new SimpleCommandExceptionType(Component.m_237115_("argument.entity.invalid"));
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_ENTITY =
            new SimpleCommandExceptionType(Component.m_237115_("argument.entity.toomany"));
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(kind -> Component.m_237110_("argument.entity.selector.unknown", kind));
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_OPTION =
            new DynamicCommandExceptionType(option -> Component.m_237110_("argument.entity.options.unknown", option));

    private final boolean single;
    private final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    // entities
    public static EntityArgument m_91460_() {
        return new EntityArgument(false, false);
    }

    // entity: exactly one
    public static EntityArgument m_91449_() {
        return new EntityArgument(true, false);
    }

    // players
    public static EntityArgument m_91470_() {
        return new EntityArgument(false, true);
    }

    // getEntities: at least one
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<? extends Entity> entities = context.getArgument(name, EntitySelector.class).m_121160_(context.getSource());
        if (entities.isEmpty()) {
            throw NO_ENTITIES_FOUND.create();
        }
        return entities;
    }

    // getEntity: exactly one
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<? extends Entity> entities = context.getArgument(name, EntitySelector.class).m_121160_(context.getSource());
        if (entities.size() != 1) {
            throw entities.isEmpty() ? NO_ENTITIES_FOUND.create() : ERROR_NOT_SINGLE_ENTITY.create();
        }
        return entities.get(0);
    }

    // getPlayers: at least one
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).m_121166_(context.getSource());
        if (players.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) {
                throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader, "");
            }
            char kind = reader.read();
            if ("aeprs".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader, "@" + kind);
            }
            int limit = kind == 'p' || kind == 'r' || kind == 's' ? 1 : Integer.MAX_VALUE;
            String nameFilter = null;
            ResourceLocation type = null;
            boolean typeInverse = false;
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                // Only limit, name and type are understood here and any other option throws
                // ERROR_UNKNOWN_OPTION, while Minecraft also accepts options such as distance, x,
                // y, z, sort and tag.
                while (reader.canRead() && reader.peek() != ']') {
                    reader.skipWhitespace();
                    int optionStart = reader.getCursor();
                    String option = reader.readUnquotedString();
                    reader.skipWhitespace();
                    reader.expect('=');
                    reader.skipWhitespace();
                    if (option.equals("limit")) {
                        limit = reader.readInt();
                    } else if (option.equals("name")) {
                        nameFilter = reader.readString();
                    } else if (option.equals("type")) {
                        typeInverse = reader.canRead() && reader.peek() == '!';
                        if (typeInverse) {
                            reader.skip();
                        }
                        type = ResourceLocation.m_135818_(reader);
                    } else {
                        reader.setCursor(optionStart);
                        throw ERROR_UNKNOWN_OPTION.createWithContext(reader, option);
                    }
                    reader.skipWhitespace();
                    if (reader.canRead() && reader.peek() == ',') {
                        reader.skip();
                    }
                }
                reader.expect(']');
            }
            selector = new EntitySelector(kind, null, null, limit, nameFilter, type, typeInverse);
        } else {
            int i = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') {
                reader.skip();
            }
            String text = reader.getString().substring(i, reader.getCursor());
            // Any non-space text up to 36 characters that is not a UUID becomes a player name
            // here; Minecraft rejects such names longer than 16 characters.
            if (text.isEmpty() || text.length() > 36) {
                reader.setCursor(start);
                throw ERROR_INVALID_NAME_OR_UUID.createWithContext(reader);
            }
            UUID uuid = null;
            try {
                uuid = UUID.fromString(text);
            } catch (IllegalArgumentException ignored) {
            }
            selector = uuid != null ? new EntitySelector((char) 0, null, uuid, 1, null, null, false)
                    : new EntitySelector((char) 0, text, null, 1, null, null, false);
        }
        // A single-target argument given a multi-result selector throws ERROR_ONLY_PLAYERS_ALLOWED
        // here, whereas Minecraft throws ERROR_NOT_SINGLE_ENTITY, or its player variant for a
        // player argument.
        if (this.single && selector.m_121138_() > 1) {
            reader.setCursor(start);
            throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
        }
        // Only text starting with "@e" is refused for players here, so a UUID passes; Minecraft
        // refuses any selector that can include non-players, other than @s.
        if (this.playersOnly && reader.getString().startsWith("@e", start)) {
            reader.setCursor(start);
            throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
        }
        return selector;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only the five selector kinds are offered here; Minecraft also suggests online player
        // names and selector options.
        return SharedSuggestionProvider.m_82981_(java.util.stream.Stream.of("@a", "@e", "@p", "@r", "@s"), builder);
    }
}
