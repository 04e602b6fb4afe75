// Stand-in for the game's registry: values in registration order, keyed by id, with bindable tags.
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements HolderLookup.RegistryLookup<T>, Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new IdentityHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(Identifier id, V value) {
        Holder<T> holder = new Holder<>(ResourceKey.create(key, id), value, new LinkedHashSet<>());
        // A duplicate id or value silently overwrites the earlier entry here, whereas the game's
        // registry throws on either.
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public Identifier getKey(T value) {
        Holder<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    /**
     * An unregistered value gives null here; the game's registry wraps it in a direct holder
     * instead.
     */
    public Holder<T> wrapAsHolder(T value) { return byValue.get(value); }

    public Set<Identifier> keySet() { return byId.keySet(); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.values().stream().map(holder -> Map.entry(holder.key(), holder.value())).collect(Collectors.toSet());
    }

    @Override
    public Iterator<T> iterator() { return byId.values().stream().map(Holder::value).iterator(); }

    @Override
    public Stream<Holder<T>> listElements() { return byId.values().stream(); }

    @Override
    public Stream<HolderLookup.Named<T>> listTags() {
        return tags.entrySet().stream().map(tag -> new HolderLookup.Named<>(tag.getKey(), tag.getValue()));
    }

    @Override
    public Optional<Holder<T>> get(ResourceKey<T> id) { return Optional.ofNullable(byId.get(id.identifier())); }

    /** Tags read from data packs, bound to the registry and its holders only by apply(). */
    public record PendingTags<T>(Registry<T> registry, Map<TagKey<T>, List<Holder<T>>> tags) {
        public void apply() {
            registry.tags = tags;
            registry.byId.values().forEach(holder -> holder.boundTags().clear());
            tags.forEach((tag, members) -> members.forEach(holder -> holder.boundTags().add(tag)));
        }
    }
}
