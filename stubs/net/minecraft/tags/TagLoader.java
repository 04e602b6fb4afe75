// Stand-in for the game's tag loader: a tag file lists its member ids, separated by spaces.
package net.minecraft.tags;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;

public final class TagLoader {
    public static List<Registry.PendingTags<?>> loadTagsForExistingRegistries(ResourceManager resources,
            RegistryAccess registries) {
        return registries.listRegistries().<Registry.PendingTags<?>>map(registry -> load(resources, registry)).toList();
    }

    private static <T> Registry.PendingTags<T> load(ResourceManager resources, Registry<T> registry) {
        FileToIdConverter files = new FileToIdConverter("tags/" + registry.key().identifier().path(), ".json");
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        // Members are bare ids split on spaces, with no nested or optional entries, and an unknown
        // id throws where the game logs an error and skips the tag.
        files.listMatchingResources(resources).forEach((file, text) -> tags.put(
                new TagKey<>(registry.key(), files.fileToId(file)),
                Arrays.stream(text.split(" ")).map(id -> registry.getOrThrow(
                        ResourceKey.create(registry.key(), Identifier.parse(id)))).toList()));
        return new Registry.PendingTags<>(registry, tags);
    }

    /** The tags stay pending until applied, so the lookups are the registries themselves. */
    public static List<HolderLookup.RegistryLookup<?>> buildUpdatedLookups(RegistryAccess registries,
            List<Registry.PendingTags<?>> tags) {
        return registries.listRegistries().<HolderLookup.RegistryLookup<?>>map(registry -> registry).toList();
    }
}
