/*
 * Builds a registry lookup over the vanilla data pack on the calling thread and keeps it, with a
 * registry-aware NBT ops, in two static fields for other code to read. init must run before either
 * field is used: both are null until then, and each call replaces both. Loading goes in layers.
 * Tags for the static registries come first, then the world registries, then the dimension
 * registries over both, then the reloadable registries over the combined layers. Tags and item
 * components are bound only at the very end.
 */
package dev.obrilio.parity;

import java.util.List;
import java.util.stream.Stream;

import com.mojang.serialization.DynamicOps;

import net.minecraft.SharedConstants;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentInitializers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.ServerPacksSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.tags.TagLoader;

/** Vanilla registries with tags bound and item components set, loaded as the command oracle does. */
final class ParityData {
    /**
     * Null until init has run; the tests and exporters read it straight from here.
     */
    static HolderLookup.Provider lookup;
    /** Registry-aware NBT ops, so codecs can resolve registry entries against lookup. */
    static DynamicOps<Tag> ops;

    static void init() throws Exception {
        SharedConstants.tryDetectVersion();
        Bootstrap.bootStrap();
        PackRepository repo = ServerPacksSource.createVanillaTrustedRepository();
        repo.reload();
        repo.setSelected(List.of("vanilla"));
        // The resource manager is closed when this block ends, so every step that reads pack data
        // sits inside it; lookup and ops outlive it.
        try (MultiPackResourceManager rm = new MultiPackResourceManager(PackType.SERVER_DATA, repo.openAllSelected())) {
            LayeredRegistryAccess<RegistryLayer> layers = RegistryLayer.createRegistryAccess();
            List<Registry.PendingTags<?>> loadedTags = TagLoader.loadTagsForExistingRegistries(rm,
                    layers.getLayer(RegistryLayer.STATIC));
            List<HolderLookup.RegistryLookup<?>> lookups = TagLoader.buildUpdatedLookups(
                    layers.getAccessForLoading(RegistryLayer.WORLD), loadedTags);
            // Runnable::run plus join runs each load on this thread and waits for it, so init
            // returns only once loading has finished.
            RegistryAccess.Frozen worldLayer = RegistryDataLoader.load(rm, lookups,
                    RegistryDataLoader.WORLD_REGISTRIES, Runnable::run).join();
            // Dimension registries are loaded against the static lookups and the world registries
            // just built, so their entries can refer to both.
            RegistryAccess.Frozen dimensionsLayer = RegistryDataLoader.load(rm,
                    Stream.concat(lookups.stream(), worldLayer.listRegistries()).toList(),
                    RegistryDataLoader.DIMENSION_REGISTRIES, Runnable::run).join();
            LayeredRegistryAccess<RegistryLayer> composite = layers.replaceFrom(RegistryLayer.WORLD, worldLayer,
                    dimensionsLayer);
            lookup = ReloadableServerRegistries.reload(composite, loadedTags, rm, Runnable::run).join()
                    .lookupWithUpdatedTags();
            List<DataComponentInitializers.PendingComponents<?>> initializers =
                    BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.build(lookup);
            // Until these two lines run, the loaded tags and component initializers are held only
            // as pending values and are not yet applied.
            loadedTags.forEach(Registry.PendingTags::apply);
            initializers.forEach(DataComponentInitializers.PendingComponents::apply);
        }
        // Built from the finished lookup, so codecs that use ops resolve registry entries with
        // tags already bound.
        ops = lookup.createSerializationContext(NbtOps.INSTANCE);
    }
}
