// Stand-in for the game's registry layers; the static layer holds the built-in registries.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;

public enum RegistryLayer {
    STATIC, WORLD, DIMENSIONS, RELOADABLE;

    public static LayeredRegistryAccess<RegistryLayer> createRegistryAccess() {
        RegistryAccess.Frozen empty = new RegistryAccess.Frozen(List.of());
        return new LayeredRegistryAccess<>(List.of(values()),
                List.of(new RegistryAccess.Frozen(BuiltInRegistries.ALL), empty, empty, empty));
    }
}
