// Stand-in for the game's registry access: a provider whose lookups are whole registries.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    Stream<Registry<?>> listRegistries();

    @Override
    default Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys() {
        return listRegistries().map(Registry::key);
    }

    @Override
    @SuppressWarnings("unchecked")
    default <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return listRegistries().filter(registry -> registry.key().equals(key))
                .map(registry -> (Registry<T>) registry).findFirst();
    }

    @Override
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key.identifier()));
    }

    /**
     * The game's Frozen is an interface; this record scans a list, so a duplicate key resolves to
     * the first.
     */
    record Frozen(List<Registry<?>> registries) implements RegistryAccess {
        @Override
        public Stream<Registry<?>> listRegistries() { return registries.stream(); }
    }
}
