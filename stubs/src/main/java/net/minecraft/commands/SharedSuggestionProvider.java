// Stand-in for Minecraft's SharedSuggestionProvider (not served here): completion helpers for commands.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    // suggest: the candidates that start with what was typed (or whose path after ':' or '_' does)
    static CompletableFuture<Suggestions> m_82981_(Stream<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        candidates.filter(c -> matchesSubStr(typed, c.toLowerCase(Locale.ROOT))).forEach(builder::suggest);
        return builder.buildFuture();
    }

    // suggest from an iterable
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String c : candidates) {
            if (matchesSubStr(typed, c.toLowerCase(Locale.ROOT))) {
                builder.suggest(c);
            }
        }
        return builder.buildFuture();
    }

    private static boolean matchesSubStr(String typed, String candidate) {
        int i = 0;
        while (!candidate.startsWith(typed, i)) {
            int a = candidate.indexOf('_', i);
            int b = candidate.indexOf(':', i);
            int next = a < 0 ? b : b < 0 ? a : Math.min(a, b);
            if (next < 0) {
                return false;
            }
            i = next + 1;
        }
        return true;
    }
}
