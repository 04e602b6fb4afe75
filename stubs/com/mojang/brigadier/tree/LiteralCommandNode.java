// Small working replacement for brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

public final class LiteralCommandNode<S> extends CommandNode<S> {
    /**
     * Has no parse or suggestion logic, unlike brigadier's.
     */
    public LiteralCommandNode(String literal) { super(literal); }
}
