// Stand-in for the game's block behaviour: per-block settings that the states answer from.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.flag.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** An opaque block occludes with its outline; anything else occludes nothing. */
    protected VoxelShape getOcclusionShape(BlockState state) {
        return properties.canOcclude ? properties.shape.apply(state) : Shapes.empty();
    }

    static boolean isFullBlock(VoxelShape shape) {
        return !Shapes.joinIsNotEmpty(Shapes.block(), shape, BooleanOp.NOT_SAME);
    }

    /** Collision defaults to the outline shape. */
    public static final class Properties {
        public float friction = 0.6F;
        public float speedFactor = 1.0F;
        public float jumpFactor = 1.0F;
        public float hardness;
        public float resistance;
        public int lightEmission;
        public boolean requiresTool;
        public boolean replaceable;
        public boolean randomTicks;
        public boolean blockEntity;
        public boolean liquid;
        public boolean ignitedByLava;
        public boolean canOcclude = true;
        public boolean shapeForLightOcclusion;
        /** The shape may change while placed, so the state keeps no cache. */
        public boolean dynamicShape;
        public RenderShape renderShape = RenderShape.MODEL;
        public PushReaction pushReaction = PushReaction.NORMAL;
        public MapColor mapColor = MapColor.NONE;
        public SoundType soundType = SoundType.STONE;
        public FeatureFlagSet requiredFeatures = FeatureFlags.VANILLA_SET;
        public Function<BlockState, VoxelShape> shape = state -> Shapes.block();
        public Function<BlockState, VoxelShape> collision;
        public Function<BlockPos, Vec3> offset;
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Object> values;
        private Cache cache;

        protected BlockStateBase(Block owner, Map<Property<?>, Object> values) {
            this.owner = owner;
            this.values = values;
        }

        private Properties properties() { return owner.properties; }

        public void initCache() { cache = properties().dynamicShape ? null : new Cache(this); }

        private VoxelShape collision() {
            Properties properties = properties();
            return (properties.collision == null ? properties.shape : properties.collision).apply((BlockState) this);
        }

        public Block getBlock() { return owner; }

        public Map<Property<?>, Object> getValues() { return values; }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Property<T> property) { return (T) values.get(property); }

        public int getLightEmission() { return properties().lightEmission; }

        public int getLightDampening() { return isSolidRender() ? 15 : propagatesSkylightDown() ? 0 : 1; }

        /**
         * Judged here by an empty occlusion shape; the game's default instead holds when the
         * outline shape is not a full block and the state has no fluid, so a slab propagates there
         * but not here.
         */
        public boolean propagatesSkylightDown() { return owner.getOcclusionShape((BlockState) this).isEmpty(); }

        public boolean useShapeForLightOcclusion() { return properties().shapeForLightOcclusion; }

        public boolean canOcclude() { return properties().canOcclude; }

        public boolean isSolidRender() {
            return canOcclude() && isFullBlock(owner.getOcclusionShape((BlockState) this));
        }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return properties().hardness; }

        public boolean requiresCorrectToolForDrops() { return properties().requiresTool; }

        public boolean canBeReplaced() { return properties().replaceable; }

        public boolean isRandomlyTicking() { return properties().randomTicks; }

        public boolean hasBlockEntity() { return properties().blockEntity; }

        public RenderShape getRenderShape() { return properties().renderShape; }

        public boolean liquid() { return properties().liquid; }

        public boolean ignitedByLava() { return properties().ignitedByLava; }

        public PushReaction getPistonPushReaction() { return properties().pushReaction; }

        public boolean hasOffsetFunction() { return properties().offset != null; }

        public Vec3 getOffset(BlockPos pos) {
            return hasOffsetFunction() ? properties().offset.apply(pos) : Vec3.ZERO;
        }

        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
            return isFullBlock(getCollisionShape(level, pos));
        }

        public MapColor getMapColor(BlockGetter level, BlockPos pos) { return properties().mapColor; }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            VoxelShape shape = properties().shape.apply((BlockState) this);
            Vec3 offset = getOffset(pos);
            return hasOffsetFunction() ? shape.move(offset.x, offset.y, offset.z) : shape;
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return cache != null ? cache.collisionShape : collision();
        }

        public SoundType getSoundType() { return properties().soundType; }

        /** Shapes computed once per state, so every query returns the same instance. */
        static final class Cache {
            final VoxelShape collisionShape;

            Cache(BlockStateBase state) { collisionShape = state.collision(); }
        }
    }
}
