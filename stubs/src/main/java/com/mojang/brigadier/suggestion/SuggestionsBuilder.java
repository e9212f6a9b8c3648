// Stand-in for Brigadier's SuggestionsBuilder (not served here): gathers completions for the text after start.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getInput() {
        return this.input;
    }

    public int getStart() {
        return this.start;
    }

    public String getRemaining() {
        return this.remaining;
    }

    public String getRemainingLowerCase() {
        return this.remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(this.remaining)) {
            this.result.add(new Suggestion(this.start, text));
        }
        return this;
    }

    public SuggestionsBuilder suggest(int value) {
        // Drops a value equal to the remaining text, which Brigadier keeps.
        return this.suggest(String.valueOf(value));
    }

    public Suggestions build() {
        // Keeps call order and repeats, unlike Brigadier, which sorts and dedups.
        return new Suggestions(new ArrayList<>(this.result));
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(this.build());
    }
}
