// Stand-in for the game's DiscreteVoxelShape: a grid of full or empty cells.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.Direction;

/**
 * Concrete here, whereas the game's class is abstract and keeps its cells in a bit-set subclass.
 */
public final class DiscreteVoxelShape {
    private final int[] size;
    private final BitSet full = new BitSet();

    public DiscreteVoxelShape(int xSize, int ySize, int zSize) { size = new int[] {xSize, ySize, zSize}; }

    public void fill(int x, int y, int z) { full.set((x * size[1] + y) * size[2] + z); }

    /**
     * Coordinates outside the grid give false here; the game's isFull does no bounds check.
     */
    public boolean isFull(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < size[0] && y < size[1] && z < size[2]
                && full.get((x * size[1] + y) * size[2] + z);
    }

    public int getXSize() { return size[0]; }

    public int getYSize() { return size[1]; }

    public int getZSize() { return size[2]; }

    public int getSize(Direction.Axis axis) { return size[axis.ordinal()]; }

    public int firstFull(Direction.Axis axis) {
        return cells().stream().mapToInt(c -> c[axis.ordinal()]).min().orElse(getSize(axis));
    }

    public int lastFull(Direction.Axis axis) {
        return cells().stream().mapToInt(c -> c[axis.ordinal()] + 1).max().orElse(0);
    }

    public boolean isEmpty() { return full.isEmpty(); }

    // Full cells as {x, y, z}, X outermost and Z innermost.
    List<int[]> cells() {
        return full.stream().mapToObj(i -> new int[] {i / size[2] / size[1], i / size[2] % size[1], i % size[2]})
                .toList();
    }
}
