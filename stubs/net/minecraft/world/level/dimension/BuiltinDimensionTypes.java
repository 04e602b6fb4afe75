// Stand-in for the game's built-in dimension type keys.
package net.minecraft.world.level.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class BuiltinDimensionTypes {
    public static final ResourceKey<Object> OVERWORLD = ResourceKey.create(Registries.DIMENSION_TYPE,
            Identifier.withDefaultNamespace("overworld"));
}
