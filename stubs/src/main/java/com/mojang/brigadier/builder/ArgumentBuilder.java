// Stand-in for Brigadier's ArgumentBuilder (not served here): builds a command node with children.
package com.mojang.brigadier.builder;

import java.util.Collection;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /**
     * Never throws here: Brigadier's builder rejects children once it redirects, and this stub
     * builder has no redirect.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        this.arguments.addChild(argument.build());
        return this.getThis();
    }

    public T then(CommandNode<S> argument) {
        this.arguments.addChild(argument);
        return this.getThis();
    }

    public Collection<CommandNode<S>> getArguments() {
        return this.arguments.getChildren();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return this.getThis();
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this.getThis();
    }

    public Predicate<S> getRequirement() {
        return this.requirement;
    }

    public abstract CommandNode<S> build();
}
