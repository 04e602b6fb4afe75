/*
 * Dumps the block-state registry and each state's cached collision shape to NBT, writes a
 * reproducible list of geometric queries, and then runs those queries against the vanilla shapes
 * so that another loader's output can be compared line by line. `main` chooses the mode:
 * `generate` writes `block-registry.nbt`, `cached-collision.nbt` and `inputs.txt` into a
 * directory, and any other first argument runs `verify`. `verify` reads `inputs.txt` back from
 * that same directory and writes `vanilla-<loader>.txt` there. Doubles travel as 16-digit hex bit
 * patterns so values round-trip exactly. The static initializer bootstraps the game and resolves
 * the private members that `cached`, `grid` and `verify` read.
 */
package dev.obrilio.parity;

import it.unimi.dsi.fastutil.doubles.DoubleList;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CubePointRange;
import net.minecraft.world.phys.shapes.CubeVoxelShape;
import net.minecraft.world.phys.shapes.DiscreteVoxelShape;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class VanillaCollisionOracle {
    /**
     * Set only when the `horizon.prepare.reuse` system property is `true` (case-insensitive). It
     * turns on the in-process caches below, so repeated calls in one JVM skip re-encoding.
     */
    private static final boolean REUSE = Boolean.getBoolean("horizon.prepare.reuse");
    /**
     * Holds the bytes of the three generated files after the first REUSE run, keyed by file name,
     * so later `generate` calls just rewrite them.
     */
    private static Map<String, byte[]> generated;
    /**
     * Both caches are keyed by object identity, so two equal but distinct instances get separate
     * entries.
     */
    private static final Map<BlockState, Tag> encodedStates = new IdentityHashMap<>();
    private static final Map<VoxelShape, CompoundTag> encodedGrids = new IdentityHashMap<>();
    private static final Field CACHE;
    private static final Field COLLISION;
    private static final Field DISCRETE;
    private static final Method INDEX;

    static {
        // Version detection and bootstrap must finish before any registry or shape is touched;
        // doing it in the static initializer guarantees this before any method runs.
        SharedConstants.tryDetectVersion();
        Bootstrap.bootStrap();
        try {
            // `cache` on each state holds the lazily built per-state data; `collisionShape` is
            // read from its declared type. `shape` is the discrete voxel grid behind a VoxelShape,
            // and `findIndex` is its per-axis coordinate lookup.
            CACHE = BlockBehaviour.BlockStateBase.class.getDeclaredField("cache");
            CACHE.setAccessible(true);
            COLLISION = CACHE.getType().getDeclaredField("collisionShape");
            COLLISION.setAccessible(true);
            DISCRETE = VoxelShape.class.getDeclaredField("shape");
            DISCRETE.setAccessible(true);
            INDEX = VoxelShape.class.getDeclaredMethod("findIndex", Direction.Axis.class, double.class);
            INDEX.setAccessible(true);
        } catch (ReflectiveOperationException error) {
            // A missing member makes the whole class unusable rather than failing later inside a
            // query.
            throw new ExceptionInInitializerError(error);
        }
    }

    /**
     * With REUSE the encoding is computed once per state instance, and a copy is returned so later
     * changes to the returned tree never reach the stored tag.
     */
    private static Tag encode(BlockState state) {
        if (!REUSE) {
            return BlockState.FULL_CODEC.encodeStart(NbtOps.INSTANCE, state).getOrThrow();
        }
        return encodedStates.computeIfAbsent(state, value -> BlockState.FULL_CODEC
                        .encodeStart(NbtOps.INSTANCE, value).getOrThrow()).copy();
    }

    /**
     * Returns null when the state's cache has not been built, which the callers treat as an
     * uncached state. Otherwise it returns the stored collision shape, after checking that the
     * public `getCollisionShape` call, made against an empty world at the origin, yields that very
     * instance.
     */
    private static VoxelShape cached(BlockState state) throws ReflectiveOperationException {
        Object cache = CACHE.get(state);
        if (cache == null) {
            return null;
        }
        VoxelShape shape = (VoxelShape) COLLISION.get(cache);
        if (state.getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO) != shape) {
            throw new AssertionError("cached dispatch differs");
        }
        return shape;
    }

    /**
     * Encodes everything the comparison needs to rebuild a shape exactly: its identity as a shared
     * singleton, its cube-ness, the raw coordinate bits per axis, the discrete bounds and the full
     * occupancy grid.
     */
    private static CompoundTag grid(VoxelShape shape) throws ReflectiveOperationException {
        if (REUSE && encodedGrids.containsKey(shape)) {
            return encodedGrids.get(shape).copy();
        }
        CompoundTag tag = new CompoundTag();
        // 1 means the shared empty shape and 2 the shared full block; both are identity checks, so
        // an equal but separate instance records 0.
        tag.putByte("canonical", (byte) (shape == Shapes.empty() ? 1 : shape == Shapes.block() ? 2 : 0));
        tag.putByte("cube", (byte) (shape instanceof CubeVoxelShape ? 1 : 0));
        int axes = 0;
        for (Direction.Axis axis : Direction.Axis.values()) {
            if (shape.getCoords(axis) instanceof CubePointRange) {
                // One bit per axis ordinal whose coordinate list is a CubePointRange, e.g. X and Z
                // set gives 0b101 = 5.
                axes |= 1 << axis.ordinal();
            }
        }
        tag.putByte("cube_axes", (byte) axes);
        for (Direction.Axis axis : Direction.Axis.values()) {
            DoubleList coords = shape.getCoords(axis);
            long[] bits = new long[coords.size()];
            for (int index = 0; index < bits.length; index++) {
                // Raw bits keep every coordinate exact, including signed zero.
                bits[index] = Double.doubleToRawLongBits(coords.getDouble(index));
            }
            tag.putLongArray(axis.getName(), bits);
        }
        DiscreteVoxelShape discrete = (DiscreteVoxelShape) DISCRETE.get(shape);
        tag.putIntArray("discrete_min", Arrays.stream(Direction.Axis.values())
                .mapToInt(discrete::firstFull).toArray());
        tag.putIntArray("discrete_max", Arrays.stream(Direction.Axis.values())
                .mapToInt(discrete::lastFull).toArray());
        // The grid is flattened with X outermost and Z innermost, e.g. with sizes 2×2×2 the cell
        // (1,0,1) lands at (1*2+0)*2+1 = 5.
        byte[] occupied = new byte[discrete.getXSize() * discrete.getYSize() * discrete.getZSize()];
        for (int x = 0; x < discrete.getXSize(); x++) {
            for (int y = 0; y < discrete.getYSize(); y++) {
                for (int z = 0; z < discrete.getZSize(); z++) {
                    occupied[(x * discrete.getYSize() + y) * discrete.getZSize() + z] =
                            (byte) (discrete.isFull(x, y, z) ? 1 : 0);
                }
            }
        }
        tag.putByteArray("occupied", occupied);
        if (REUSE) {
            // A copy is cached, so the caller may edit the returned tag; `generate` strips
            // `canonical` from its own copy only.
            encodedGrids.put(shape, tag.copy());
        }
        return tag;
    }

    /** Encodes every state's occlusion shape, sharing one entry per distinct shape instance. */
    public static CompoundTag occlusionDefinitions() throws Exception {
        // The protected `getOcclusionShape` is called reflectively on each state's block. The
        // shape table is shared per instance through an identity map, so geometrically equal but
        // distinct shapes still get separate entries.
        Method method = BlockBehaviour.class.getDeclaredMethod("getOcclusionShape", BlockState.class);
        method.setAccessible(true);
        ListTag states = new ListTag();
        ListTag shapes = new ListTag();
        IdentityHashMap<VoxelShape, Integer> shapeIds = new IdentityHashMap<>();
        int[] cached = new int[Block.BLOCK_STATE_REGISTRY.size()];
        int next = 0;
        for (BlockState state : Block.BLOCK_STATE_REGISTRY) {
            states.add(encode(state));
            VoxelShape shape = (VoxelShape) method.invoke(state.getBlock(), state);
            Integer shapeId = shapeIds.get(shape);
            if (shapeId == null) {
                shapeId = shapes.size();
                shapeIds.put(shape, shapeId);
                shapes.add(grid(shape));
            }
            // `cached` is filled in iteration order, which matches the registry ids only if the
            // registry is dense.
            cached[next++] = shapeId;
        }
        CompoundTag root = new CompoundTag();
        root.putInt("DataVersion", SharedConstants.getCurrentVersion().dataVersion().version());
        root.put("states", states);
        root.put("shapes", shapes);
        root.putIntArray("cached_shapes", cached);
        return root;
    }

    /**
     * Writes the tag through NbtIo onto a plain DataOutputStream, replacing any existing file.
     */
    private static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream output = new DataOutputStream(Files.newOutputStream(path))) {
            NbtIo.write(tag, output);
        }
    }

    /**
     * Each value becomes a space and 16 hex digits of its raw bits, e.g. 1.0 prints as `
     * 3ff0000000000000`; `Input.number` reverses this exactly.
     */
    private static void inputValues(PrintWriter output, double... values) {
        for (double value : values) {
            output.printf(" %016x", Double.doubleToRawLongBits(value));
        }
    }

    private static void generate(Path output) throws Exception {
        // A REUSE replay restores the files byte for byte and skips the registry walk and the
        // summary line.
        if (REUSE && generated != null) {
            for (Map.Entry<String, byte[]> file : generated.entrySet()) {
                Files.write(output.resolve(file.getKey()), file.getValue());
            }
            return;
        }
        ListTag states = new ListTag();
        ListTag shapes = new ListTag();
        CompoundTag defaults = new CompoundTag();
        Map<VoxelShape, Integer> shapeIds = new IdentityHashMap<>();
        Set<CompoundTag> uniqueGrids = new HashSet<>();
        int[] cached = new int[Block.BLOCK_STATE_REGISTRY.size()];
        int cachedStates = 0;
        for (BlockState state : Block.BLOCK_STATE_REGISTRY) {
            int id = states.size();
            // Ids must equal positions in `states`, because the shape table and `inputs.txt` both
            // index states by that position.
            if (Block.BLOCK_STATE_REGISTRY.getId(state) != id) {
                throw new AssertionError("non-dense states");
            }
            Tag tag = encode(state);
            states.add(tag);
            if (state == state.getBlock().defaultBlockState()) {
                // Maps the block's `id` string from the encoded state (empty if absent) to the id
                // of its default state.
                defaults.putInt(((CompoundTag) tag).getStringOr("id", ""), id);
            }
            VoxelShape shape = cached(state);
            if (shape == null) {
                // -1 marks a state whose cache was not built; such states get no queries.
                cached[id] = -1;
                continue;
            }
            cachedStates++;
            CompoundTag tableShape = grid(shape);
            // `uniqueGrids` compares whole tags by value with `canonical` removed, so it counts
            // distinct geometries. `shapes` counts distinct instances, and a shared singleton and
            // an equal copy collapse in the former but not the latter.
            CompoundTag geometrySignature = tableShape.copy();
            geometrySignature.remove("canonical");
            uniqueGrids.add(geometrySignature);
            Integer shapeId = shapeIds.get(shape);
            if (shapeId == null) {
                shapeId = shapes.size();
                shapeIds.put(shape, shapeId);
                shapes.add(tableShape);
            }
            cached[id] = shapeId;
        }
        CompoundTag registry = new CompoundTag();
        registry.putInt("DataVersion", SharedConstants.getCurrentVersion().dataVersion().version());
        registry.put("states", states);
        registry.put("defaults", defaults);
        write(registry, output.resolve("block-registry.nbt"));
        CompoundTag collision = new CompoundTag();
        collision.putInt("DataVersion", SharedConstants.getCurrentVersion().dataVersion().version());
        // The same `states` list object is placed in both output roots.
        collision.put("states", states);
        collision.put("shapes", shapes);
        collision.putIntArray("cached_shapes", cached);
        write(collision, output.resolve("cached-collision.nbt"));

        // A fixed seed makes `inputs.txt` identical across runs, but only while the order of
        // random draws below stays the same: queries 0–2 draw only the probe point per axis,
        // queries 3–5 draw box, segment start, segment end and point per axis, and queries 0–3
        // draw one more value for the delta.
        Random random = new Random(20353413159735118L);
        try (PrintWriter input = new PrintWriter(Files.newBufferedWriter(output.resolve("inputs.txt")))) {
            for (int id = 0; id < cached.length; id++) {
                if (cached[id] < 0) {
                    continue;
                }
                for (int query = 0; query < 6; query++) {
                    // Origins cycle every three queries: 0 and 3 at zero, 1 and 4 at a negative
                    // position, 2 and 5 at a far-off position.
                    BlockPos origin = switch (query % 3) {
                        case 0 -> BlockPos.ZERO;
                        case 1 -> new BlockPos(-17, -64, -1);
                        default -> new BlockPos(30_000_000, 64, -30_000_000);
                    };
                    double[] base = {origin.getX(), origin.getY(), origin.getZ()};
                    double[] boxMin = new double[3];
                    double[] boxMax = new double[3];
                    double[] segmentStart = new double[3];
                    double[] segmentEnd = new double[3];
                    double[] point = new double[3];
                    for (int axis = 0; axis < 3; axis++) {
                        // Fixed queries place a 0.6×1.8×0.6 box at offsets -0.6, about -0.2 and
                        // 0.2. At the zero origin that gives min (-0.6, ~-0.2, 0.2) and max (0.0,
                        // ~1.6, 0.8); random queries offset min by [-2, 2).
                        boxMin[axis] = base[axis] + (query < 3 ? -0.6 + axis * 0.4
                                : random.nextDouble() * 4.0 - 2.0);
                        boxMax[axis] = boxMin[axis] + (axis == 1 ? 1.8 : 0.6);
                        // Fixed queries trace a segment along X from -1 to +2 through y and z at
                        // +0.5; random queries pick both ends in [-1, 2) per axis.
                        segmentStart[axis] = base[axis] + (query < 3 ? axis == 0 ? -1.0 : 0.5
                                : random.nextDouble() * 3.0 - 1.0);
                        segmentEnd[axis] = base[axis] + (query < 3 ? axis == 0 ? 2.0 : 0.5
                                : random.nextDouble() * 3.0 - 1.0);
                        point[axis] = base[axis] + random.nextDouble() * 3.0 - 1.0;
                    }
                    input.print(id);
                    input.printf(" %d %d %d", origin.getX(), origin.getY(), origin.getZ());
                    inputValues(input, boxMin);
                    inputValues(input, boxMax);
                    inputValues(input, segmentStart);
                    inputValues(input, segmentEnd);
                    inputValues(input, point);
                    // Queries 4 and 5 use tiny fixed deltas, one positive and one negative; all
                    // others use a random delta in [-2, 2).
                    inputValues(input, query == 4 ? 1.0e-8
                            : query == 5 ? -1.0e-7 : random.nextDouble() * 4.0 - 2.0);
                    input.println();
                }
            }
        }
        // Files are read back after the writer closes, so the cache holds exactly what was flushed
        // to disk.
        if (REUSE) {
            generated = new HashMap<>();
            for (String name : List.of("block-registry.nbt", "cached-collision.nbt", "inputs.txt")) {
                generated.put(name, Files.readAllBytes(output.resolve(name)));
            }
        }
        // Summary on stdout; `queries` equals the number of lines written to `inputs.txt`, six per
        // cached state.
        System.out.printf("HORIZON_COLLISION_RESULT {\"registry_states\":%d,"
                        + "\"cached_states\":%d,\"uncached_states\":%d,\"unique_shapes\":%d,"
                        + "\"unique_grids\":%d,\"queries\":%d}%n",
                cached.length, cachedStates, cached.length - cachedStates, shapes.size(),
                uniqueGrids.size(), cachedStates * 6);
    }

    private static void values(PrintWriter output, String label, double... values) {
        output.print(label);
        for (double value : values) {
            // Unlike `inputValues`, `doubleToLongBits` collapses every NaN to one bit pattern, so
            // differing NaN payloads print the same.
            output.printf(" %016x", Double.doubleToLongBits(value));
        }
        output.println();
    }

    private static void box(PrintWriter output, String label, AABB value) {
        values(output, label, value.minX, value.minY, value.minZ,
                value.maxX, value.maxY, value.maxZ);
    }

    /**
     * Prints the face ordinal, 1 if the hit began inside the shape, and the exact hit location; a
     * null result prints `hit none`.
     */
    private static void hit(PrintWriter output, BlockHitResult value) {
        if (value == null) {
            output.println("hit none");
            return;
        }
        Vec3 location = value.getLocation();
        output.printf("hit %d %d %016x %016x %016x%n", value.getDirection().ordinal(),
                value.isInside() ? 1 : 0, Double.doubleToLongBits(location.x),
                Double.doubleToLongBits(location.y), Double.doubleToLongBits(location.z));
    }

    /**
     * Cursor over one space-separated line: each read consumes the next word, so reads must follow
     * the order the line was written in.
     */
    private static final class Input {
        String[] words;
        int index;

        Input(String line) {
            words = line.split(" ");
        }

        int integer() {
            return Integer.parseInt(words[index++]);
        }

        double number() {
            // Parsed as unsigned because the bits of negative doubles exceed the signed long
            // range, e.g. -1.0 is `bff0000000000000`.
            return Double.longBitsToDouble(Long.parseUnsignedLong(words[index++], 16));
        }

        Vec3 vector() {
            return new Vec3(number(), number(), number());
        }
    }

    /**
     * Writes one block per registry state describing its cached shape, then one block of results
     * per line of `inputs.txt`.
     */
    private static void verify(Path input, String loader) throws Exception {
        try (PrintWriter output = new PrintWriter(Files.newBufferedWriter(
                input.resolve("vanilla-" + loader + ".txt")))) {
            IdentityHashMap<VoxelShape, Integer> shapeIds = new IdentityHashMap<>();
            for (BlockState state : Block.BLOCK_STATE_REGISTRY) {
                VoxelShape shape = cached(state);
                int id = Block.BLOCK_STATE_REGISTRY.getId(state);
                if (shape == null) {
                    output.printf("state %d uncached%n", id);
                    continue;
                }
                List<AABB> boxes = shape.toAabbs();
                output.printf("state %d cached %d%n", id, boxes.size());
                // Numbers instances in first-seen order (0, 1, 2…) so that shared shape instances
                // can be compared across loaders.
                output.printf("identity %d%n", shapeIds.computeIfAbsent(shape, ignored -> shapeIds.size()));
                output.printf("canonical %b %b%n", shape == Shapes.empty(), shape == Shapes.block());
                int axes = 0;
                for (Direction.Axis axis : Direction.Axis.values()) {
                    if (shape.getCoords(axis) instanceof CubePointRange) {
                        axes |= 1 << axis.ordinal();
                    }
                }
                output.printf("cube %d %d%n", shape instanceof CubeVoxelShape ? 1 : 0, axes);
                values(output, "axis-extrema", shape.min(Direction.Axis.X), shape.min(Direction.Axis.Y),
                        shape.min(Direction.Axis.Z), shape.max(Direction.Axis.X),
                        shape.max(Direction.Axis.Y), shape.max(Direction.Axis.Z));
                if (shape.isEmpty()) {
                    output.println("bounds none");
                } else {
                    box(output, "bounds", shape.bounds());
                }
                for (AABB box : boxes) {
                    box(output, "part", box);
                }
            }
            try (BufferedReader reader = Files.newBufferedReader(input.resolve("inputs.txt"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Input scan = new Input(line);
                    int id = scan.integer();
                    BlockPos origin = new BlockPos(scan.integer(), scan.integer(), scan.integer());
                    AABB sweep = new AABB(scan.vector(), scan.vector());
                    Vec3 start = scan.vector();
                    Vec3 end = scan.vector();
                    Vec3 probe = scan.vector();
                    double delta = scan.number();
                    VoxelShape shape = cached(Block.BLOCK_STATE_REGISTRY.byId(id));
                    // Collision, closest point and index queries run on the shape moved to the
                    // origin, while `clip` takes the unmoved shape plus the position.
                    VoxelShape translated = shape.move(origin);
                    values(output, "collide", translated.collide(Direction.Axis.X, sweep, delta),
                            translated.collide(Direction.Axis.Y, sweep, delta),
                            translated.collide(Direction.Axis.Z, sweep, delta));
                    hit(output, shape.clip(start, end, origin));
                    Optional<Vec3> closest = translated.closestPointTo(probe);
                    if (closest.isEmpty()) {
                        output.println("closest none");
                    } else {
                        values(output, "closest", closest.get().x, closest.get().y, closest.get().z);
                    }
                    // `findIndex` is reached only through reflection; each call asks which
                    // coordinate interval the probe falls in along one axis.
                    output.printf("index %d %d %d%n", INDEX.invoke(translated, Direction.Axis.X, probe.x),
                            INDEX.invoke(translated, Direction.Axis.Y, probe.y),
                            INDEX.invoke(translated, Direction.Axis.Z, probe.z));
                    // Every word must be consumed, so a line with extra fields fails instead of
                    // being silently ignored.
                    if (scan.index != scan.words.length) {
                        throw new AssertionError("trailing input");
                    }
                }
            }
        }
    }

    /**
     * `args[0]` is either `generate` or a loader label naming the verify output; `args[1]` is the
     * working directory.
     */
    public static void main(String[] args) throws Exception {
        Path directory = Path.of(args[1]);
        if (args[0].equals("generate")) {
            generate(directory);
        } else {
            verify(directory, args[0]);
        }
    }
}
