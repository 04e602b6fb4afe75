// Small working replacement for brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Lacks brigadier's merge and create helpers.
 */
public record Suggestions(StringRange getRange, List<Suggestion> getList) {
    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(StringRange.at(0), List.of()));
    }
}
