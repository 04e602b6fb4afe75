// Stand-in for the game's command build context: the registries and features commands are built for.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;

public record CommandBuildContext(HolderLookup.Provider registries, FeatureFlagSet enabledFeatures) {
    public static CommandBuildContext simple(HolderLookup.Provider registries, FeatureFlagSet enabledFeatures) {
        return new CommandBuildContext(registries, enabledFeatures);
    }
}
