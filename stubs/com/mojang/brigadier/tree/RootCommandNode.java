// Small working replacement for brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

public final class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(""); }
}
