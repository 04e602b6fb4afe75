// Stand-in for the game's reloadable registries: recipes, read from the packs into the last layer.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.Recipe;

public final class ReloadableServerRegistries {
    public static CompletableFuture<LoadResult> reload(LayeredRegistryAccess<RegistryLayer> layers,
            List<Registry.PendingTags<?>> tags, ResourceManager resources, Executor executor) {
        return CompletableFuture.supplyAsync(() -> {
            Registry<Recipe> recipes = new Registry<>(Registries.RECIPE);
            FileToIdConverter files = new FileToIdConverter("recipe", ".json");
            // The tags argument goes unused, and the game fills this layer with loot tables,
            // predicates and item modifiers rather than recipes.
            files.listMatchingResources(resources).forEach((file, type) ->
                    recipes.register(files.fileToId(file), new Recipe(type)));
            LayeredRegistryAccess<RegistryLayer> loaded = layers.replaceFrom(RegistryLayer.RELOADABLE,
                    new RegistryAccess.Frozen(List.of(recipes)));
            return new LoadResult(loaded, loaded.compositeAccess());
        }, executor);
    }

    public record LoadResult(LayeredRegistryAccess<RegistryLayer> layers, HolderLookup.Provider lookupWithUpdatedTags) {
    }
}
