// Small working replacement for brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getInput, int getStart, List<Suggestion> list) {
    public SuggestionsBuilder(String input, int start) { this(input, start, new ArrayList<>()); }

    public String getRemaining() { return getInput.substring(getStart); }

    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }

    public SuggestionsBuilder suggest(String text) { return suggest(text, null); }

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        // Adds text equal to the remaining input, which brigadier's builder drops.
        list.add(new Suggestion(StringRange.between(getStart, getInput.length()), text, tooltip));
        return this;
    }

    public Suggestions build() { return new Suggestions(StringRange.between(getStart, getInput.length()), list); }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
