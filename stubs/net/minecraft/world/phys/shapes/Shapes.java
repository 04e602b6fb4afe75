// Stand-in for the game's Shapes: builds, unions and compares voxel shapes.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.*;
import java.util.function.Predicate;
import java.util.stream.DoubleStream;
import net.minecraft.core.Direction.Axis;

public final class Shapes {
    private static final int[] ONE = {1, 1, 1};
    private static final DoubleList ORIGIN = coords(new double[] {0});
    private static final VoxelShape EMPTY =
            new ArrayVoxelShape(new DiscreteVoxelShape(0, 0, 0), ORIGIN, ORIGIN, ORIGIN);
    private static final VoxelShape BLOCK = new CubeVoxelShape(grid(ONE, new int[3], ONE, p -> true));

    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    public static VoxelShape empty() { return EMPTY; }

    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        int[] size = new int[3], from = new int[3], to = new int[3];
        DoubleList[] c = new DoubleList[3];
        boolean cube = true;
        for (int i = 0; i < 3; i++) {
            // Gives the empty shape here, while the game's box throws IllegalArgumentException
            // when a min is not below its max.
            if (hi[i] <= lo[i]) return EMPTY;
            // Smallest power-of-two grid, up to eighths, that both bounds lie on.
            int n = 1;
            while (n <= 8 && (lo[i] * n % 1 != 0 || hi[i] * n % 1 != 0)) n *= 2;
            cube &= n <= 8 && lo[i] >= 0 && hi[i] <= 1;
            size[i] = n;
            from[i] = (int) (lo[i] * n);
            to[i] = (int) (hi[i] * n);
            c[i] = coords(new double[] {lo[i], hi[i]});
        }
        return !cube ? new ArrayVoxelShape(BLOCK.shape, c[0], c[1], c[2])
                : size[0] + size[1] + size[2] == 3 ? BLOCK : new CubeVoxelShape(grid(size, from, to, p -> true));
    }

    // A grid of the given size whose cells in [from, to) are full where keep accepts them.
    private static DiscreteVoxelShape grid(int[] size, int[] from, int[] to, Predicate<int[]> keep) {
        DiscreteVoxelShape grid = new DiscreteVoxelShape(size[0], size[1], size[2]);
        for (int x = from[0]; x < to[0]; x++) {
            for (int y = from[1]; y < to[1]; y++) {
                for (int z = from[2]; z < to[2]; z++) {
                    if (keep.test(new int[] {x, y, z})) grid.fill(x, y, z);
                }
            }
        }
        return grid;
    }

    // Exactly i / n for i = 0..n is a regular block grid, kept as a point range.
    private static DoubleList coords(double[] values) {
        int n = values.length - 1;
        for (int i = 0; i <= n; i++) {
            if (n == 0 || values[i] != i / (double) n) return DoubleArrayList.wrap(values);
        }
        return new CubePointRange(n);
    }

    public static VoxelShape or(VoxelShape a, VoxelShape b) { return join(a, b, BooleanOp.OR); }

    /**
     * The op is not checked here: the game throws IllegalArgumentException for an op that is true
     * for two empty cells, while here such an op only marks cells inside the joined coordinate
     * range.
     */
    public static boolean joinIsNotEmpty(VoxelShape a, VoxelShape b, BooleanOp op) {
        return !join(a, b, op).isEmpty();
    }

    // Each cell of the grid over both shapes' coordinates is judged at its centre.
    private static VoxelShape join(VoxelShape a, VoxelShape b, BooleanOp op) {
        DoubleList[] c = new DoubleList[3];
        int[] size = new int[3];
        for (Axis axis : Axis.values()) {
            int i = axis.ordinal();
            c[i] = coords(DoubleStream.concat(a.getCoords(axis).doubleStream(), b.getCoords(axis).doubleStream())
                    .sorted().distinct().toArray());
            size[i] = c[i].size() - 1;
        }
        DiscreteVoxelShape grid = grid(size, new int[3], size, p -> {
            double x = mid(c[0], p[0]), y = mid(c[1], p[1]), z = mid(c[2], p[2]);
            return op.apply(a.contains(x, y, z), b.contains(x, y, z));
        });
        return grid.isEmpty() ? EMPTY : new ArrayVoxelShape(grid, c[0], c[1], c[2]);
    }

    private static double mid(DoubleList coords, int i) {
        return (coords.getDouble(i) + coords.getDouble(i + 1)) / 2;
    }
}
