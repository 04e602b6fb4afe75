/*
 * Exports a JSON snapshot of every entry in the game's block state registry, covering lighting,
 * physics, rendering, collision, outline geometry, item and sound properties, to the file path
 * given as the first argument. main detects the version and bootstraps the game before states()
 * walks the registry. states() builds one object per state, querying each against an empty level
 * at the origin, and calls sound() to reduce each sound event to its id. The result is a single
 * object whose "states" array follows registry iteration order.
 */
package dev.obrilio.parity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class VanillaGameplayFactsExporter {
    /**
     * Only the event's resource location is kept, as its namespace:path string.
     */
    private static JsonObject sound(SoundEvent sound) {
        JsonObject result = new JsonObject();
        result.addProperty("id", sound.location().toString());
        return result;
    }

    private static JsonArray states() {
        JsonArray result = new JsonArray();
        // The empty level answers every position-taking query below, so hardness, collision, map
        // colour and shape reflect the state with no neighbours around it.
        EmptyBlockGetter level = EmptyBlockGetter.INSTANCE;
        for (BlockState state : Block.BLOCK_STATE_REGISTRY) {
            JsonObject item = new JsonObject();
            Block rawBlock = state.getBlock();
            // The numeric state id keys each entry, so consumers can index states by it rather
            // than by array position.
            item.addProperty("id", Block.getId(state));
            item.addProperty("emission", state.getLightEmission());
            item.addProperty("dampening", state.getLightDampening());
            item.addProperty("skylight_down", state.propagatesSkylightDown());
            item.addProperty("shape_occlusion", state.useShapeForLightOcclusion());
            item.addProperty("can_occlude", state.canOcclude());
            item.addProperty("solid_render", state.isSolidRender());
            item.addProperty("hardness", state.getDestroySpeed(level, BlockPos.ZERO));
            item.addProperty("requires_tool", state.requiresCorrectToolForDrops());
            item.addProperty("replaceable", state.canBeReplaced());
            item.addProperty("random_ticks", state.isRandomlyTicking());
            item.addProperty("block_entity", state.hasBlockEntity());
            item.addProperty("render_shape", state.getRenderShape().name());
            item.addProperty("liquid", state.liquid());
            item.addProperty("ignited_by_lava", state.ignitedByLava());
            item.addProperty("push", state.getPistonPushReaction().name());
            item.addProperty("offset", state.hasOffsetFunction());
            item.addProperty("full_collision", state.isCollisionShapeFullBlock(level, BlockPos.ZERO));
            item.addProperty("map_color", state.getMapColor(level, BlockPos.ZERO).col);
            // The offset at the origin is captured so it can be subtracted from the origin shape
            // if that shape turns out to depend on position.
            Vec3 offset = state.getOffset(BlockPos.ZERO);
            VoxelShape rawShape = state.getShape(level, BlockPos.ZERO);
            // The outline is position-dependent if the shape differs at another position
            boolean outlineOffset = state.hasOffsetFunction()
                    && Shapes.joinIsNotEmpty(
                    rawShape,
                    state.getShape(level, new BlockPos(17, 0, 29)),
                    BooleanOp.NOT_SAME
            );
            // A state with an offset function whose shape matches at both sampled positions
            // reports false and is exported unmoved.
            item.addProperty("outline_offset", outlineOffset);
            // Subtracting the origin's offset cancels the per-position shift, e.g. an origin
            // offset of (0.1, 0, -0.2) turns an x span of 0.1 to 0.9 back into 0 to 0.8.
            VoxelShape shape = outlineOffset ? rawShape.move(-offset.x, -offset.y, -offset.z) : rawShape;
            JsonArray outline = new JsonArray();
            // Each box is written as [minX, minY, minZ, maxX, maxY, maxZ]; an empty shape yields
            // an empty array.
            for (AABB box : shape.toAabbs()) {
                JsonArray bounds = new JsonArray();
                for (double component : new double[] {
                        box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ
                }) {
                    bounds.add(component);
                }
                outline.add(bounds);
            }
            item.add("outline", outline);
            JsonArray outlineEdges = new JsonArray();
            // Edges use the same six-number layout, one segment per array from its first to its
            // second endpoint.
            shape.forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
                JsonArray edge = new JsonArray();
                for (double component : new double[] {minX, minY, minZ, maxX, maxY, maxZ}) {
                    edge.add(component);
                }
                outlineEdges.add(edge);
            });
            item.add("outline_edges", outlineEdges);
            // These four values come from the block, not the state, so every state of one block
            // repeats them.
            item.addProperty("friction", rawBlock.getFriction());
            item.addProperty("speed_factor", rawBlock.getSpeedFactor());
            item.addProperty("jump_factor", rawBlock.getJumpFactor());
            item.addProperty("explosion_resistance", rawBlock.getExplosionResistance());
            item.addProperty("item", BuiltInRegistries.ITEM.getKey(rawBlock.asItem()).toString());

            SoundType rawSound = state.getSoundType();
            JsonObject sound = new JsonObject();
            sound.addProperty("volume", rawSound.getVolume());
            sound.addProperty("pitch", rawSound.getPitch());
            // All five sounds pass through sound(), so each is reduced to an object holding only
            // its id.
            sound.add("break", sound(rawSound.getBreakSound()));
            sound.add("step", sound(rawSound.getStepSound()));
            sound.add("place", sound(rawSound.getPlaceSound()));
            sound.add("hit", sound(rawSound.getHitSound()));
            sound.add("fall", sound(rawSound.getFallSound()));
            item.add("sound", sound);
            result.add(item);
        }
        return result;
    }

    public static void main(String[] arguments) throws Exception {
        SharedConstants.tryDetectVersion();
        // Bootstrap must finish before states() runs so the registries it reads are populated.
        Bootstrap.bootStrap();
        JsonObject result = new JsonObject();
        result.add("states", states());
        // arguments[0] is required; without it indexing throws before anything is written, and the
        // default Gson writes compact JSON.
        Files.writeString(Path.of(arguments[0]), new Gson().toJson(result), StandardCharsets.UTF_8);
    }
}
