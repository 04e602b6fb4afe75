// Stand-in for the game's command set: a few commands that read the source and the scoreboard.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import java.util.function.*;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.ServerScoreboard;

public final class Commands {
    /**
     * Every command here runs DONE, which only returns 1; the game's commands carry out their
     * action.
     */
    private static final Command<CommandSourceStack> DONE = context -> 1;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        Predicate<CommandSourceStack> gamemaster = source -> source.hasPermission(2);
        Predicate<CommandSourceStack> owner = source -> source.hasPermission(4);
        // Entity targets suggest only online player names here; the game's entity argument also
        // suggests selectors such as @p and @a.
        Arg targets = new Arg("minecraft:entity", null,
                (source, builder) -> SharedSuggestionProvider.suggest(source.getOnlinePlayerNames(), builder));
        HolderLookup<Object> effects = context.registries().lookupOrThrow(Registries.MOB_EFFECT);
        RootCommandNode<CommandSourceStack> root = dispatcher.getRoot();
        root.then(literal("kill").requires(gamemaster).executes(DONE).then(argument("targets", targets).executes(DONE)));
        root.then(literal("team").requires(gamemaster).then(literal("join").then(argument("team", new Arg(
                "minecraft:team", null, (source, builder) -> SharedSuggestionProvider.suggest(source.getAllTeams(), builder)))
                .executes(DONE))));
        root.then(literal("effect").requires(gamemaster).then(literal("give").then(argument("targets", targets)
                .then(argument("effect", new Arg("minecraft:resource", effects, (source, builder) ->
                        source.suggestRegistryElements(Registries.MOB_EFFECT,
                                SharedSuggestionProvider.ElementSuggestionType.ELEMENTS, builder, null, effect -> true)))
                        .executes(DONE)))));
        CommandNode<CommandSourceStack> execute = literal("execute").requires(gamemaster);
        root.then(execute.then(literal("in").then(argument("dimension", new Arg("minecraft:dimension", null,
                (source, builder) -> SharedSuggestionProvider.suggest(source.levels().stream()
                        .map(level -> level.identifier().toString()).toList(), builder))).redirect(execute)))
                .then(literal("run").redirect(root)));
        root.then(literal("scoreboard").requires(gamemaster).then(literal("players").then(literal("get")
                .then(argument("target", new Arg("minecraft:score_holder", null, (source, builder) ->
                        SharedSuggestionProvider.suggest(scoreboard(source).getTrackedPlayers(), builder)))
                        .then(argument("objective", new Arg("minecraft:objective", null, (source, builder) -> {
                            for (ServerScoreboard.Objective objective : scoreboard(source).getObjectives()) {
                                if (objective.name().startsWith(builder.getRemaining())) {
                                    builder.suggest(objective.name(), objective.displayName());
                                }
                            }
                            return builder.buildFuture();
                        })).executes(DONE))))));
        if (selection != CommandSelection.DEDICATED) {
            root.then(literal("publish").requires(owner).executes(DONE));
        }
        if (selection != CommandSelection.INTEGRATED) {
            root.then(literal("stop").requires(owner).executes(DONE));
        }
    }

    private static ServerScoreboard scoreboard(CommandSourceStack source) {
        return source.getServer().getScoreboard();
    }

    private static CommandNode<CommandSourceStack> literal(String name) { return new LiteralCommandNode<>(name); }

    private static CommandNode<CommandSourceStack> argument(String name, Arg type) {
        return new ArgumentCommandNode<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /**
     * One word. Given the effect registry, the word must name an effect, checked while parsing, as
     * the game checks resource arguments.
     */
    public record Arg(String parser, HolderLookup<Object> effects,
            BiFunction<CommandSourceStack, SuggestionsBuilder, CompletableFuture<Suggestions>> suggestions)
            implements ArgumentType<String> {
        @Override
        public String parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            if (word.isEmpty()) {
                throw new CommandSyntaxException(Component.translatable("argument.id.invalid"), reader.getString(), start);
            }
            if (effects != null && effects.get(ResourceKey.create(Registries.MOB_EFFECT, Identifier.parse(word))).isEmpty()) {
                throw new CommandSyntaxException(Component.translatable("effect.effectNotFound", word), reader.getString(), start);
            }
            return word;
        }

        @Override
        public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
            return suggestions.apply((CommandSourceStack) context.getSource(), builder);
        }
    }

    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
