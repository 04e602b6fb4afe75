// Stand-in for the game's block state property: a name and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T>(String getName, List<T> getPossibleValues) {
    public String getName(T value) { return value.toString(); }
}
