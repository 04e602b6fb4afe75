// Stand-in for the game's CubeVoxelShape: a shape on a regular grid spanning the block.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.DoubleList;
import net.minecraft.core.Direction;

public final class CubeVoxelShape extends VoxelShape {
    public CubeVoxelShape(DiscreteVoxelShape shape) { super(shape); }

    @Override
    public DoubleList getCoords(Direction.Axis axis) { return new CubePointRange(shape.getSize(axis)); }
}
