// Stand-in for the game's feature flag set: one bit per flag.
package net.minecraft.world.flag;

public record FeatureFlagSet(long mask) {
    public boolean isSubsetOf(FeatureFlagSet other) { return (mask & ~other.mask) == 0; }
}
