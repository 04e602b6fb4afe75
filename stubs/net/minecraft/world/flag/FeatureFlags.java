// Stand-in for the game's feature flags: vanilla, and one preview flag that is off by default.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet(1);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
    /** Vanilla plus the preview flag: what content behind that flag requires. */
    public static final FeatureFlagSet PREVIEW_SET = new FeatureFlagSet(3);
}
