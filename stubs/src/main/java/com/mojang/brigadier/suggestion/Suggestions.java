// Stand-in for Brigadier's Suggestions (not served here): a list of completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());

    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public List<Suggestion> getList() {
        return this.suggestions;
    }

    public boolean isEmpty() {
        return this.suggestions.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    // merges several lists, dropping repeated texts, sorted by text
    public static Suggestions merge(Collection<Suggestions> all) {
        // Keeps the first suggestion of each text, whatever its start, unlike Brigadier, which
        // drops only suggestions equal in range and text.
        Map<String, Suggestion> texts = new LinkedHashMap<>();
        for (Suggestions s : all) {
            for (Suggestion one : s.suggestions) {
                texts.putIfAbsent(one.getText(), one);
            }
        }
        List<Suggestion> list = new ArrayList<>(texts.values());
        list.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(list);
    }

    @Override
    public String toString() {
        return this.suggestions.toString();
    }
}
