// Small working replacement for brigadier's CommandContextBuilder.
package com.mojang.brigadier.context;

import com.mojang.brigadier.*;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

// Immutable, so sibling branches of a parse never share state.
public record CommandContextBuilder<S>(CommandDispatcher<S> dispatcher, S getSource, CommandNode<S> getRootNode,
        int start, List<ParsedCommandNode<S>> getNodes, Command<S> command, CommandContextBuilder<S> getChild) {
    public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
        this(dispatcher, source, rootNode, start, List.of(), null, null);
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        List<ParsedCommandNode<S>> list = new ArrayList<>(getNodes);
        list.add(new ParsedCommandNode<>(node, range));
        // Adding a node also takes its command, which brigadier leaves to a separate withCommand
        // call.
        return new CommandContextBuilder<>(dispatcher, getSource, getRootNode, start, list, node.getCommand(), getChild);
    }

    public CommandContextBuilder<S> withChild(CommandContextBuilder<S> child) {
        return new CommandContextBuilder<>(dispatcher, getSource, getRootNode, start, getNodes, command, child);
    }

    public StringRange getRange() {
        return getNodes.isEmpty() ? StringRange.at(start)
                : StringRange.between(start, getNodes.get(getNodes.size() - 1).getRange().getEnd());
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(getSource, command, getChild == null ? null : getChild.build(input));
    }
}
