// Stand-in for the game's BooleanOp: how two shapes' cells combine.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp NOT_SAME = (a, b) -> a != b;
    BooleanOp OR = (a, b) -> a || b;

    boolean apply(boolean first, boolean second);
}
