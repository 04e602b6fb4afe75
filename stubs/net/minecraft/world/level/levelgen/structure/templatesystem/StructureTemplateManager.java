// Stand-in for the game's structure template manager: the sources templates are read from.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.loader.ResourceManagerTemplateSource;

public final class StructureTemplateManager {
    private List<ResourceManagerTemplateSource> sources;
}
