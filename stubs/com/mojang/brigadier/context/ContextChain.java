// Small working replacement for brigadier's ContextChain.
package com.mojang.brigadier.context;

import java.util.*;

public record ContextChain<S>(List<CommandContext<S>> contexts) {
    // Only the last segment runs, so the chain is executable exactly when it has a command.
    public static <S> Optional<ContextChain<S>> tryFlatten(CommandContext<S> rootContext) {
        List<CommandContext<S>> list = new ArrayList<>();
        for (CommandContext<S> c = rootContext; c != null; c = c.getChild()) {
            list.add(c);
        }
        return list.get(list.size() - 1).getCommand() == null ? Optional.empty() : Optional.of(new ContextChain<>(list));
    }
}
