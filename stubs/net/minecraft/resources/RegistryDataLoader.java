// Stand-in for the game's data-driven registry loader; entries other than timelines hold their own id.
package net.minecraft.resources;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.timeline.Timeline;

public final class RegistryDataLoader {
    /** Clocks load before the timelines that refer to them. */
    public static final List<ResourceKey<? extends Registry<?>>> WORLD_REGISTRIES = List.of(Registries.WORLD_CLOCK,
            Registries.TIMELINE, Registries.DIMENSION_TYPE, Registries.ENCHANTMENT, Registries.STRUCTURE,
            Registries.BIOME, Registries.DAMAGE_TYPE);
    public static final List<ResourceKey<? extends Registry<?>>> DIMENSION_REGISTRIES = List.of(Registries.DIMENSION);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompletableFuture<RegistryAccess.Frozen> load(ResourceManager resources,
            List<HolderLookup.RegistryLookup<?>> lookups, List<ResourceKey<? extends Registry<?>>> registries,
            Executor executor) {
        // The lookups argument goes unused and no errors are gathered, unlike the game's loader,
        // which resolves references through those lookups and reports every entry that fails to
        // decode.
        return CompletableFuture.supplyAsync(() -> {
            List<Registry<?>> loaded = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : registries) {
                Registry<Object> registry = new Registry<>((ResourceKey) key);
                FileToIdConverter files = new FileToIdConverter(key.identifier().path(), ".json");
                files.listMatchingResources(resources).forEach((file, text) -> {
                    Identifier id = files.fileToId(file);
                    registry.register(id, key == Registries.TIMELINE
                            ? Timeline.parse(text, new RegistryAccess.Frozen(loaded).lookupOrThrow(Registries.WORLD_CLOCK))
                            : id);
                });
                loaded.add(registry);
            }
            return new RegistryAccess.Frozen(loaded);
        }, executor);
    }
}
