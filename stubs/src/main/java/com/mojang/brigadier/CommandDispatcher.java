// Stand-in for Brigadier's CommandDispatcher (not served here): parses command lines against a tree and runs them.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return this.root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        this.root.addChild(built);
        return (LiteralCommandNode<S>) this.root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return this.execute(new StringReader(input), source);
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return this.execute(this.parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.reader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.getContext().getNodes().isEmpty()) {
                throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
            }
            throw BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT.createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext();
        if (context.getCommand() == null) {
            throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
        }
        // Only the last parsed node's command runs, with this one context. Brigadier's dispatcher
        // also follows redirects and forks and passes the results to a result consumer.
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String command, S source) {
        return this.parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        Attempt<S> best = this.parseNodes(this.root, new StringReader(command), source,
                new LinkedHashMap<>(), new ArrayList<>(), new ArrayList<>());
        CommandNode<S> last = best.nodes.isEmpty() ? null : best.nodes.get(best.nodes.size() - 1);
        CommandContext<S> context = new CommandContext<>(source, command.getString(), best.arguments,
                last == null ? null : last.getCommand(), best.nodes);
        return new ParseResults<>(context, best.reader, best.errors, best.starts);
    }

    private record Attempt<S>(StringReader reader, Map<String, ParsedArgument<S, ?>> arguments,
                              List<CommandNode<S>> nodes, List<Integer> starts,
                              Map<CommandNode<S>, CommandSyntaxException> errors) {
    }

    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        int end = reader.getCursor();
        while (end < reader.getTotalLength() && reader.getString().charAt(end) != ' ') {
            end++;
        }
        String word = reader.getString().substring(reader.getCursor(), end);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) {
            return List.of(literal);
        }
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode) {
                arguments.add(child);
            }
        }
        return arguments;
    }

    private Attempt<S> parseNodes(CommandNode<S> node, StringReader reader, S source,
                                  Map<String, ParsedArgument<S, ?>> arguments, List<CommandNode<S>> nodes, List<Integer> starts) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        Attempt<S> best = null;
        int cursor = reader.getCursor();
        for (CommandNode<S> child : this.relevantNodes(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader r = new StringReader(reader);
            Object value;
            try {
                value = child.parse(r);
                if (r.canRead() && r.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(r);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            } catch (RuntimeException e) {
                // Here a runtime failure while a node parses becomes an unknown-argument error.
                // Brigadier's dispatcher reports it as a parse exception that carries the
                // exception's message.
                errors.put(child, BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT.createWithContext(r));
                continue;
            }
            Map<String, ParsedArgument<S, ?>> args = new LinkedHashMap<>(arguments);
            if (child instanceof ArgumentCommandNode) {
                args.put(child.getName(), new ParsedArgument<>(cursor, r.getCursor(), value));
            }
            List<CommandNode<S>> path = new ArrayList<>(nodes);
            path.add(child);
            List<Integer> pathStarts = new ArrayList<>(starts);
            pathStarts.add(cursor);
            Attempt<S> attempt;
            // A node without children goes on after just one more character, so a trailing space
            // after a leaf is consumed and the line still runs. Brigadier's dispatcher asks for
            // two characters unless the node redirects, so it stops before that space.
            if (r.canRead(child.getChildren().isEmpty() ? 1 : 2)) {
                r.skip();
                attempt = this.parseNodes(child, r, source, args, path, pathStarts);
            } else {
                attempt = new Attempt<>(r, args, path, pathStarts, new LinkedHashMap<>());
            }
            if (best == null || better(attempt, best)) {
                best = attempt;
            }
        }
        if (best == null) {
            return new Attempt<>(reader, arguments, nodes, starts, errors);
        }
        return best;
    }

    /**
     * Here the attempt that read all the input wins, then the one that read further. Brigadier's
     * dispatcher prefers a fully read attempt, then one without errors, and otherwise keeps the
     * first.
     */
    private static <S> boolean better(Attempt<S> a, Attempt<S> b) {
        if (!a.reader.canRead() && b.reader.canRead()) {
            return true;
        }
        if (a.reader.canRead() && !b.reader.canRead()) {
            return false;
        }
        return a.reader.getCursor() > b.reader.getCursor();
    }

    // completions for the end of the input
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getContext().getInput();
        List<CommandNode<S>> nodes = parse.getContext().getNodes();
        List<Integer> starts = parse.nodeStarts();
        CommandNode<S> parent = this.root;
        int start = 0;
        if (!nodes.isEmpty()) {
            int lastStart = starts.get(starts.size() - 1);
            boolean inLast = !parse.reader().canRead() && !input.endsWith(" ");
            if (inLast) {
                parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2) : this.root;
                start = lastStart;
            } else {
                parent = nodes.get(nodes.size() - 1);
                start = Math.min(input.length(), parse.reader().getCursor() + (input.endsWith(" ") && !parse.reader().canRead() ? 0 : 0));
                int i = start;
                while (i < input.length() && input.charAt(i) == ' ') {
                    i++;
                }
                start = i;
            }
        }
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.getContext().getSource())) {
                continue;
            }
            try {
                all.add(child.listSuggestions(parse.getContext(), new SuggestionsBuilder(input, start)).join());
            } catch (CommandSyntaxException | RuntimeException ignored) {
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }
}
