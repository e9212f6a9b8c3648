// Stand-in for Brigadier's ParseResults (not served here): how far a command line parsed, and what failed.
package com.mojang.brigadier;

import java.util.List;
import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;
    // cursor where each parsed node started, in the order of context.getNodes()
    private final List<Integer> nodeStarts;

    public ParseResults(CommandContext<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions,
                        List<Integer> nodeStarts) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
        this.nodeStarts = nodeStarts;
    }

    public CommandContext<S> getContext() {
        return this.context;
    }

    /**
     * This makes a new read-only record on every call, where Brigadier's ParseResults returns the
     * reader itself. Likewise getContext here gives a finished context rather than Brigadier's
     * CommandContextBuilder.
     */
    public ImmutableReader getReader() {
        return new ImmutableReader(this.reader);
    }

    StringReader reader() {
        return this.reader;
    }

    List<Integer> nodeStarts() {
        return this.nodeStarts;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return this.exceptions;
    }

    // read-only view of where parsing stopped
    public record ImmutableReader(StringReader reader) {
        public String getString() {
            return this.reader.getString();
        }

        public int getCursor() {
            return this.reader.getCursor();
        }

        public boolean canRead() {
            return this.reader.canRead();
        }

        public String getRemaining() {
            return this.reader.getRemaining();
        }
    }
}
