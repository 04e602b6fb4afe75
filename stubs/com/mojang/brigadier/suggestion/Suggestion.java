// Small working replacement for brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

/**
 * Lacks brigadier's apply and expand methods.
 */
public record Suggestion(StringRange getRange, String getText, Message getTooltip) implements Comparable<Suggestion> {
    @Override
    public int compareTo(Suggestion o) { return getText.compareTo(o.getText); }
}
