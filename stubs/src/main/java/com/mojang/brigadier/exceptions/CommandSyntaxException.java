// Stand-in for Brigadier's CommandSyntaxException (not served here): a parse or run error of a command line.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        // Suppression and stack traces are always off, unlike Brigadier, which passes its
        // ENABLE_COMMAND_STACK_TRACES flag, true by default, for both.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = null;
        this.cursor = -1;
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    // the message, with "at position N: ...<--[HERE]" when the input is known
    @Override
    public String getMessage() {
        String context = this.getContext();
        return context == null ? this.message.getString()
                : this.message.getString() + " at position " + this.cursor + ": " + context;
    }

    public Message getRawMessage() {
        return this.message;
    }

    public String getContext() {
        if (this.input == null || this.cursor < 0) {
            return null;
        }
        int cut = Math.min(this.input.length(), this.cursor);
        StringBuilder sb = new StringBuilder();
        if (cut > CONTEXT_AMOUNT) {
            sb.append("...");
        }
        sb.append(this.input, Math.max(0, cut - CONTEXT_AMOUNT), cut);
        return sb.append("<--[HERE]").toString();
    }

    public CommandExceptionType getType() {
        return this.type;
    }

    public String getInput() {
        return this.input;
    }

    public int getCursor() {
        return this.cursor;
    }
}
