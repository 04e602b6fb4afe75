// Stand-in for the game's VoxelShape: full cells of a grid laid over per-axis coordinates.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.phys.*;

public abstract class VoxelShape {
    private static final double EPS = 1.0E-7;
    private static final Axis[] AXES = Axis.values();
    protected final DiscreteVoxelShape shape;

    VoxelShape(DiscreteVoxelShape shape) { this.shape = shape; }

    public abstract DoubleList getCoords(Axis axis);

    private double at(int axis, int index) { return getCoords(AXES[axis]).getDouble(index); }

    private int findIndex(Axis axis, double value) {
        DoubleList coords = getCoords(axis);
        int i = 0;
        while (i < coords.size() && coords.getDouble(i) <= value) i++;
        return i - 1;
    }

    boolean contains(double x, double y, double z) {
        return shape.isFull(findIndex(Axis.X, x), findIndex(Axis.Y, y), findIndex(Axis.Z, z));
    }

    public boolean isEmpty() { return shape.isEmpty(); }

    public double min(Axis axis) {
        return isEmpty() ? Double.POSITIVE_INFINITY : getCoords(axis).getDouble(shape.firstFull(axis));
    }

    public double max(Axis axis) {
        return isEmpty() ? Double.NEGATIVE_INFINITY : getCoords(axis).getDouble(shape.lastFull(axis));
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException();
        return new AABB(min(Axis.X), min(Axis.Y), min(Axis.Z), max(Axis.X), max(Axis.Y), max(Axis.Z));
    }

    // Greedy merge: each unclaimed full cell grows along Z, then Y, then X.
    public List<AABB> toAabbs() {
        List<AABB> boxes = new ArrayList<>();
        DiscreteVoxelShape used = new DiscreteVoxelShape(shape.getXSize(), shape.getYSize(), shape.getZSize());
        for (int[] p : shape.cells()) {
            int x = p[0], y = p[1], z = p[2], x1 = x + 1, y1 = y + 1, z1 = z + 1;
            if (used.isFull(x, y, z)) continue;
            while (free(used, x, y, z1, x1, y1, z1 + 1, false)) z1++;
            while (free(used, x, y1, z, x1, y1 + 1, z1, false)) y1++;
            while (free(used, x1, y, z, x1 + 1, y1, z1, false)) x1++;
            free(used, x, y, z, x1, y1, z1, true);
            boxes.add(new AABB(at(0, x), at(1, y), at(2, z), at(0, x1), at(1, y1), at(2, z1)));
        }
        return boxes;
    }

    // Whether every cell of the range is full and unclaimed; with claim set, claims them all.
    private boolean free(DiscreteVoxelShape used, int x0, int y0, int z0, int x1, int y1, int z1, boolean claim) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                for (int z = z0; z < z1; z++) {
                    if (claim) used.fill(x, y, z);
                    else if (!shape.isFull(x, y, z) || used.isFull(x, y, z)) return false;
                }
            }
        }
        return true;
    }

    // {min corner, max corner}, each indexed by axis ordinal.
    private static double[][] span(AABB box) {
        return new double[][] {{box.minX, box.minY, box.minZ}, {box.maxX, box.maxY, box.maxZ}};
    }

    public VoxelShape move(BlockPos pos) { return move(pos.getX(), pos.getY(), pos.getZ()); }

    public VoxelShape move(double dx, double dy, double dz) {
        return isEmpty() ? Shapes.empty()
                : new ArrayVoxelShape(shape, shift(Axis.X, dx), shift(Axis.Y, dy), shift(Axis.Z, dz));
    }

    private DoubleList shift(Axis axis, double by) {
        DoubleArrayList out = new DoubleArrayList();
        for (double value : getCoords(axis)) out.add(value + by);
        return out;
    }

    public double collide(Axis axis, AABB box, double delta) {
        if (isEmpty()) return delta;
        int a = axis.ordinal();
        double[][] b = span(box);
        for (int[] p : shape.cells()) {
            boolean blocks = true;
            for (int i = 0; i < 3; i++) {
                // Touching the box, or overlapping it by no more than EPS, does not count.
                blocks &= i == a || at(i, p[i] + 1) > b[0][i] + EPS && at(i, p[i]) < b[1][i] - EPS;
            }
            double low = at(a, p[a]), high = at(a, p[a] + 1);
            if (blocks && delta > 0 && low >= b[1][a] - EPS) delta = Math.min(delta, low - b[1][a]);
            if (blocks && delta < 0 && high <= b[0][a] + EPS) delta = Math.max(delta, high - b[0][a]);
        }
        return Math.abs(delta) < EPS ? 0 : delta;
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        if (isEmpty() || d[0] == 0 && d[1] == 0 && d[2] == 0) return null;
        int m = 0;
        for (int i = 1; i < 3; i++) m = Math.abs(d[i]) > Math.abs(d[m]) ? i : m;
        if (contains(s[0] - pos.getX(), s[1] - pos.getY(), s[2] - pos.getZ())) {
            return new BlockHitResult(from, Direction.of(AXES[m], d[m] < 0), pos, true);
        }
        BlockHitResult hit = null;
        double best = Double.POSITIVE_INFINITY;
        for (AABB box : move(pos).toAabbs()) {
            double[][] b = span(box);
            for (int a = 0; a < 3; a++) {
                // Only the face met first along this axis can be entered; d[a] == 0 gives no t in [0, 1].
                double t = (b[d[a] > 0 ? 0 : 1][a] - s[a]) / d[a];
                double[] q = new double[3];
                boolean on = t >= 0 && t <= 1 && t < best;
                for (int i = 0; i < 3; i++) {
                    q[i] = s[i] + d[i] * t;
                    on &= i == a || q[i] >= b[0][i] && q[i] <= b[1][i];
                }
                if (on) {
                    best = t;
                    hit = new BlockHitResult(new Vec3(q[0], q[1], q[2]), Direction.of(AXES[a], d[a] < 0), pos, false);
                }
            }
        }
        return hit;
    }

    // The first box wins ties.
    public Optional<Vec3> closestPointTo(Vec3 p) {
        return toAabbs().stream().map(b -> new Vec3(Math.max(b.minX, Math.min(b.maxX, p.x)),
                Math.max(b.minY, Math.min(b.maxY, p.y)), Math.max(b.minZ, Math.min(b.maxZ, p.z))))
                .min(Comparator.comparingDouble(q -> (q.x - p.x) * (q.x - p.x) + (q.y - p.y) * (q.y - p.y)
                        + (q.z - p.z) * (q.z - p.z)));
    }

    // Each edge joins corner c to the corner with one more axis bit set; twelve per box.
    public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
        // Every merged box gives all its edges, so faces where boxes meet still get edges drawn;
        // the game instead walks the edges of the discrete shape's outline.
        for (AABB box : toAabbs()) {
            double[][] b = span(box);
            for (int c = 0; c < 8; c++) {
                for (int a = 0; a < 3; a++) {
                    int e = c | 1 << a;
                    if (e != c) {
                        consumer.consume(b[c & 1][0], b[c >> 1 & 1][1], b[c >> 2 & 1][2],
                                b[e & 1][0], b[e >> 1 & 1][1], b[e >> 2 & 1][2]);
                    }
                }
            }
        }
    }
}
