// Stand-in for the game's suggestion source shared by commands.
package net.minecraft.commands;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.*;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.Level;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    Collection<String> getAllTeams();

    Set<ResourceKey<Level>> levels();

    RegistryAccess registryAccess();

    FeatureFlagSet enabledFeatures();

    <E> CompletableFuture<Suggestions> suggestRegistryElements(ResourceKey<? extends Registry<E>> key,
            ElementSuggestionType type, SuggestionsBuilder builder, CommandContext<?> context, Predicate<E> filter);

    /** Adds the element ids that match what has been typed; the stand-in commands ask for no tags. */
    default <E> void suggestRegistryElements(HolderLookup<E> lookup, ElementSuggestionType type,
            SuggestionsBuilder builder, Predicate<E> filter) {
        // The type argument is ignored, so tags are never suggested even for TAGS or ALL; the game
        // suggests them prefixed with a hash.
        suggest(lookup.listElements().filter(holder -> filter.test(holder.value()))
                .map(holder -> holder.key().identifier().toString()).toList(), builder);
    }

    /**
     * Suggests each value that starts with what has been typed; for an id, the path alone may be
     * typed without the namespace.
     */
    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String value : values) {
            String lower = value.toLowerCase(java.util.Locale.ROOT);
            if (lower.startsWith(typed) || lower.substring(lower.indexOf(':') + 1).startsWith(typed)) {
                builder.suggest(value);
            }
        }
        return builder.buildFuture();
    }

    enum ElementSuggestionType {
        TAGS, ELEMENTS, ALL
    }
}
