// Stand-in for the game's registry holder: a registered value, its key and the tags bound to it.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public record Holder<T>(ResourceKey<T> key, T value, Set<TagKey<T>> boundTags) {
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

    public Stream<TagKey<T>> tags() { return boundTags.stream(); }
}
