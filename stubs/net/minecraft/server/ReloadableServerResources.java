// Stand-in for the game's reloadable server resources: the advancements in the packs.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.minecraft.commands.Commands;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.Registry;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.flag.FeatureFlagSet;

public final class ReloadableServerResources {
    private final Advancements advancements;

    private ReloadableServerResources(Advancements advancements) { this.advancements = advancements; }

    /** An advancement file lists its criterion names. */
    public static CompletableFuture<ReloadableServerResources> loadResources(ResourceManager resources,
            LayeredRegistryAccess<RegistryLayer> layers, List<Registry.PendingTags<?>> tags, FeatureFlagSet features,
            Commands.CommandSelection selection, PermissionSet functionPermissions, Executor background,
            Executor main) {
        // Only advancements load, each criterion mapped to its own name; tags, features,
        // selection, permissions and the main executor go unused, while the game's version also
        // builds commands, recipes and functions.
        FileToIdConverter files = new FileToIdConverter("advancement", ".json");
        return CompletableFuture.supplyAsync(() -> new ReloadableServerResources(new Advancements(
                files.listMatchingResources(resources).entrySet().stream().map(file -> new AdvancementHolder(
                        files.fileToId(file.getKey()), new Advancement(Arrays.stream(file.getValue().split(" "))
                                .collect(Collectors.toMap(name -> name, name -> name))))).toList())), background);
    }

    /** The stand-in packs hold no functions. */
    public List<Identifier> getFunctionLibrary() { return List.of(); }

    public Advancements getAdvancements() { return advancements; }

    public record Advancements(Collection<AdvancementHolder> getAllAdvancements) {
    }

    public record AdvancementHolder(Identifier id, Advancement value) {
    }

    /** Criteria by name; a criterion is known here only by its name. */
    public record Advancement(Map<String, String> criteria) {
    }
}
