// Stand-in for the game's template source over the selected packs.
package net.minecraft.world.level.levelgen.structure.templatesystem.loader;

import java.util.stream.Stream;

import com.mojang.datafixers.DataFixer;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;

public final class ResourceManagerTemplateSource {
    private final ResourceManager resources;
    private final FileToIdConverter files;

    public ResourceManagerTemplateSource(DataFixer fixer, HolderLookup.RegistryLookup<Block> blocks,
            ResourceManager resources, FileToIdConverter files) {
        // Fixer and block lookup are dropped; the game's source uses them when loading templates.
        this.resources = resources;
        this.files = files;
    }

    /** The ids of the templates the packs hold. */
    public Stream<Identifier> list() {
        return files.listMatchingResources(resources).keySet().stream().map(files::fileToId);
    }
}
