// Stand-in for the game's CubePointRange: the coordinates i / parts for i = 0..parts.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.AbstractDoubleList;

public final class CubePointRange extends AbstractDoubleList {
    private final int parts;

    public CubePointRange(int parts) { this.parts = parts; }

    @Override
    public double getDouble(int index) { return index / (double) parts; }

    @Override
    public int size() { return parts + 1; }
}
