// Small working replacement for brigadier's ArgumentCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.ArgumentType;

public final class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    /**
     * Brigadier's constructor also takes command, redirect and more.
     */
    public ArgumentCommandNode(String name, ArgumentType<T> type) {
        super(name);
        this.type = type;
    }

    public ArgumentType<T> getType() { return type; }
}
