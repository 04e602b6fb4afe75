// Stand-in for the game's entity type.
package net.minecraft.world.entity;

import net.minecraft.world.flag.FeatureFlagSet;

public record EntityType<T>(boolean canSummon, FeatureFlagSet requiredFeatures) {
}
