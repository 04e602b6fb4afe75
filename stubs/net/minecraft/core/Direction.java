// Stand-in for the game's Direction: the six block faces and their axes.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    // Faces come in (negative, positive) pairs ordered Y, Z, X.
    public static Direction of(Axis axis, boolean positive) {
        return values()[(axis.ordinal() + 2) % 3 * 2 + (positive ? 1 : 0)];
    }

    public enum Axis {
        X, Y, Z;

        public String getName() { return name().toLowerCase(); }
    }
}
