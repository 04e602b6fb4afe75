// Stand-in for the game's ArrayVoxelShape: a shape with explicit coordinates per axis.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.DoubleList;
import net.minecraft.core.Direction;

public final class ArrayVoxelShape extends VoxelShape {
    private final DoubleList[] coords;

    public ArrayVoxelShape(DiscreteVoxelShape shape, DoubleList xs, DoubleList ys, DoubleList zs) {
        super(shape);
        coords = new DoubleList[] {xs, ys, zs};
    }

    @Override
    public DoubleList getCoords(Direction.Axis axis) { return coords[axis.ordinal()]; }
}
