// Stand-in for the game's registry lookups.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface HolderLookup<T> {
    Stream<Holder<T>> listElements();

    Stream<Named<T>> listTags();

    Optional<Holder<T>> get(ResourceKey<T> key);

    default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder::key); }

    default Stream<TagKey<T>> listTagIds() { return listTags().map(Named::key); }

    default Holder<T> getOrThrow(ResourceKey<T> key) {
        // A missing element throws NoSuchElementException here; the game throws
        // IllegalStateException.
        return get(key).orElseThrow(() -> new NoSuchElementException("Missing element " + key.identifier()));
    }

    record Named<T>(TagKey<T> key, List<Holder<T>> members) implements Iterable<Holder<T>> {
        @Override
        public java.util.Iterator<Holder<T>> iterator() { return members.iterator(); }
    }

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys();

        <T> Optional<? extends RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return new RegistryOps<>(ops, this);
        }
    }
}
