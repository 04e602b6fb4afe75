// Stand-in for the game's data pack: its id, the features it asks for, and its files as text.
package net.minecraft.server.packs.repository;

import java.util.Map;

import net.minecraft.world.flag.FeatureFlagSet;

public record Pack(String getId, FeatureFlagSet getRequestedFeatures, Map<String, String> files) {
}
