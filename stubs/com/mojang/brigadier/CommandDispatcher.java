// Small working replacement for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public final class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public ParseResults<S> parse(StringReader reader, S source) {
        return parseNodes(root, reader, new CommandContextBuilder<>(this, source, root, reader.getCursor()));
    }

    // Never moves the given reader; each child works on its own copy.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> ctx) {
        S source = ctx.getSource();
        int cursor = reader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> results = new ArrayList<>();
        String word = reader.getRemaining().split(" ", 2)[0];
        CommandNode<S> literal = node.getChild(word);
        boolean matched = literal instanceof LiteralCommandNode && literal.canUse(source);
        for (CommandNode<S> child : matched ? List.of(literal) : node.getChildren()) {
            // Literals only match the whole next word, so without a match only arguments are tried.
            if (!child.canUse(source) || !matched && !(child instanceof ArgumentCommandNode)) {
                continue;
            }
            StringReader r = new StringReader(reader.getString());
            r.setCursor(cursor + word.length());
            try {
                if (child instanceof ArgumentCommandNode<S, ?> a) {
                    r.setCursor(cursor);
                    // The parsed value is dropped here, whereas brigadier stores it in the context
                    // under the node's name.
                    a.getType().parse(r);
                }
                if (r.canRead() && r.peek() != ' ') {
                    throw new CommandSyntaxException(
                            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"),
                            r.getString(), r.getCursor());
                }
            } catch (CommandSyntaxException e) {
                // Only CommandSyntaxException is caught here; brigadier also turns an argument's
                // RuntimeException into a syntax error.
                errors.put(child, e);
                continue;
            }
            CommandContextBuilder<S> c = ctx.withNode(child, StringRange.between(cursor, r.getCursor()));
            CommandNode<S> target = child.getRedirect();
            if (!r.canRead(target == null ? 2 : 1)) {
                results.add(new ParseResults<>(c, r, Map.of()));
                continue;
            }
            r.skip();
            if (target == null) {
                results.add(parseNodes(child, r, c));
            } else {
                ParseResults<S> p = parseNodes(target, r,
                        new CommandContextBuilder<>(this, source, target, r.getCursor()));
                results.add(new ParseResults<>(c.withChild(p.getContext()), p.getReader(), p.getExceptions()));
            }
        }
        if (results.isEmpty()) {
            return new ParseResults<>(ctx, reader, errors);
        }
        // Stable sort: on a tie the earlier child wins.
        results.sort(Comparator.comparing((ParseResults<S> p) -> p.getReader().canRead())
                .thenComparingInt(p -> p.getExceptions().size()));
        // The ranking counts exceptions, where brigadier only checks whether a result's exception
        // map is empty.
        return results.get(0);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> ctx = parse.getContext();
        while (ctx.getChild() != null) {
            ctx = ctx.getChild();
        }
        CommandNode<S> parent = ctx.getRootNode();
        int start = ctx.getRange().getStart();
        for (ParsedCommandNode<S> n : ctx.getNodes()) {
            if (n.getRange().getEnd() < cursor) {
                parent = n.getNode();
                start = n.getRange().getEnd() + 1;
            }
        }
        String input = parse.getReader().getString();
        String text = input.substring(0, cursor);
        CommandContext<S> context = ctx.build(input);
        StringRange range = StringRange.between(start, cursor);
        // Keyed by text: drops duplicates and sorts in one step.
        Map<String, Message> all = new TreeMap<>();
        for (CommandNode<S> child : parent.getChildren()) {
            SuggestionsBuilder b = new SuggestionsBuilder(text, start);
            if (!child.canUse(ctx.getSource())) {
                continue;
            } else if (child instanceof ArgumentCommandNode<S, ?> a) {
                a.getType().listSuggestions(context, b).join().getList()
                        .forEach(s -> all.putIfAbsent(s.getText(), s.getTooltip()));
            } else if (child.getName().toLowerCase(Locale.ROOT).startsWith(b.getRemainingLowerCase())) {
                all.putIfAbsent(child.getName(), null);
            }
        }
        List<Suggestion> list = new ArrayList<>();
        // Order is the TreeMap's case-sensitive one. Brigadier's merge sorts ignoring case and
        // keeps suggestions whose range or tooltip differ.
        all.forEach((t, m) -> list.add(new Suggestion(range, t, m)));
        return CompletableFuture.completedFuture(new Suggestions(range, list));
    }

    public Collection<String> getPath(CommandNode<S> target) {
        List<String> path = new ArrayList<>();
        find(root, target, path);
        return path;
    }

    private static <S> boolean find(CommandNode<S> node, CommandNode<S> target, List<String> path) {
        if (node == target) {
            return true;
        }
        for (CommandNode<S> child : node.getChildren()) {
            path.add(child.getName());
            if (find(child, target, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }
}
