// Small working replacement for brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final String name;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;
    private CommandNode<S> redirect;

    CommandNode(String name) { this.name = name; }

    public String getName() { return name; }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    public boolean canUse(S source) { return requirement.test(source); }

    public Command<S> getCommand() { return command; }

    public CommandNode<S> getRedirect() { return redirect; }

    public CommandNode<S> then(CommandNode<S> child) {
        // Replaces any child of the same name; brigadier's addChild merges the new node's command
        // and children into the existing one.
        children.put(child.name, child);
        return this;
    }

    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public CommandNode<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandNode<S> redirect(CommandNode<S> target) {
        redirect = target;
        return this;
    }
}
