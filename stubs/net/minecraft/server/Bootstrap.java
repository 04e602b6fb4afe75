// Stand-in for the game's bootstrap: registers the stand-in's small fixed content, once.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public final class Bootstrap {
    private static boolean isBootstrapped;
    private static Item air;

    public static void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        // Only the sounds of these three types are registered, while the game registers every
        // sound event it defines.
        for (SoundType sound : List.of(SoundType.STONE, SoundType.WOOD, SoundType.GRASS)) {
            sound.getSounds().forEach(event -> BuiltInRegistries.SOUND_EVENT.register(event.location(), event));
        }
        air = BuiltInRegistries.ITEM.register(id("air"), new Item("block.minecraft.air", FeatureFlags.VANILLA_SET));
        block("air", false, p -> {
            p.shape = state -> Shapes.empty();
            p.canOcclude = false;
            p.replaceable = true;
            p.renderShape = RenderShape.INVISIBLE;
        });
        Block stone = block("stone", true, p -> {
            p.hardness = 1.5F;
            p.resistance = 6.0F;
            p.requiresTool = true;
            p.mapColor = MapColor.STONE;
        });
        VoxelShape bottom = Shapes.box(0, 0, 0, 1, 0.5, 1);
        VoxelShape top = Shapes.box(0, 0.5, 0, 1, 1, 1);
        // The game's slab also has a waterlogged property; here the three types are its only
        // states.
        Property<String> type = new Property<>("type", List.of("top", "bottom", "double"));
        Block slab = block("oak_slab", true, p -> {
            wood(p);
            p.shape = state -> switch (state.getValue(type)) {
                case "top" -> top;
                case "bottom" -> bottom;
                default -> Shapes.block();
            };
        }, type);
        VoxelShape north = Shapes.or(bottom, Shapes.box(0, 0.5, 0, 1, 1, 0.5));
        VoxelShape south = Shapes.or(bottom, Shapes.box(0, 0.5, 0.5, 1, 1, 1));
        // The game's stairs face four ways and also vary by half, shape and waterlogging; here
        // they have only these two states.
        Property<String> facing = new Property<>("facing", List.of("north", "south"));
        Block stairs = block("oak_stairs", true, p -> {
            wood(p);
            p.shape = state -> state.getValue(facing).equals("north") ? north : south;
        }, facing);
        // Two full-width steps of heights that lie on no power-of-two grid.
        VoxelShape steps = Shapes.or(Shapes.box(0, 0, 0, 1, 0.3, 0.5), Shapes.box(0, 0, 0.5, 1, 0.6, 1));
        Block ledge = block("ledge", true, p -> {
            p.shape = state -> steps;
        });
        VoxelShape tuft = Shapes.box(2 / 16.0, 0, 2 / 16.0, 14 / 16.0, 13 / 16.0, 14 / 16.0);
        Block grass = block("short_grass", true, p -> {
            p.shape = state -> tuft;
            p.collision = state -> Shapes.empty();
            p.canOcclude = false;
            p.replaceable = true;
            p.pushReaction = PushReaction.DESTROY;
            p.soundType = SoundType.GRASS;
            // A horizontal jitter of up to a quarter block, fixed per column.
            p.offset = pos -> new Vec3((Math.floorMod(pos.getX() * 31 + pos.getZ() * 17, 16) / 15.0 - 0.5) * 0.5, 0,
                    (Math.floorMod(pos.getX() * 13 + pos.getZ() * 7, 16) / 15.0 - 0.5) * 0.5);
        });
        VoxelShape box = Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 14 / 16.0, 15 / 16.0);
        // The game's chest also has facing, type and waterlogged properties; here it has a single
        // state.
        Block chest = block("chest", true, p -> {
            wood(p);
            p.shape = state -> box;
            p.canOcclude = false;
            p.blockEntity = true;
        });
        block("moving_piston", false, p -> {
            p.shape = state -> Shapes.empty();
            p.dynamicShape = true;
            p.canOcclude = false;
            p.blockEntity = true;
            p.renderShape = RenderShape.INVISIBLE;
        });
        Block commandBlock = block("command_block", true, p -> {
            // The game also gives the command block a blast resistance of 3600000; here resistance
            // keeps its default.
            p.hardness = -1.0F;
            p.blockEntity = true;
            p.pushReaction = PushReaction.BLOCK;
        });
        Block preview = block("preview_block", true, p -> {
            p.requiredFeatures = FeatureFlags.PREVIEW_SET;
        });

        BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("max_stack_size"), new DataComponentType<>(false));
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("lore"), new DataComponentType<>(false));
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(id("creative_slot_lock"), new DataComponentType<>(true));
        lore(chest, "\u00a79Holds items");
        lore(commandBlock, "\u00a75Operator only");
        tab("building_blocks", "buildingBlocks", CreativeModeTab.Type.CATEGORY, CreativeModeTab.Row.TOP, 0, stone,
                List.of(stone, slab, stairs, ledge, chest), false);
        tab("natural_blocks", "natural", CreativeModeTab.Type.CATEGORY, CreativeModeTab.Row.TOP, 1, grass,
                List.of(grass, preview), false);
        tab("op_blocks", "op", CreativeModeTab.Type.CATEGORY, CreativeModeTab.Row.BOTTOM, 5, commandBlock,
                List.of(commandBlock), true);
        tab("search", "search", CreativeModeTab.Type.SEARCH, CreativeModeTab.Row.TOP, 6, stone, List.of(), false);

        BuiltInRegistries.ENTITY_TYPE.register(id("player"), new EntityType<>(false, FeatureFlags.VANILLA_SET));
        BuiltInRegistries.ENTITY_TYPE.register(id("pig"), new EntityType<>(true, FeatureFlags.VANILLA_SET));
        BuiltInRegistries.ENTITY_TYPE.register(id("zombie"), new EntityType<>(true, FeatureFlags.VANILLA_SET));
        // Effects and attributes are registered as their own ids, where the game registers
        // MobEffect and Attribute objects.
        for (String name : List.of("speed", "strength", "night_vision")) {
            BuiltInRegistries.MOB_EFFECT.register(id(name), id(name));
        }
        for (String name : List.of("max_health", "movement_speed")) {
            BuiltInRegistries.ATTRIBUTE.register(id(name), id(name));
        }
    }

    private static Identifier id(String path) { return Identifier.withDefaultNamespace(path); }

    private static void wood(BlockBehaviour.Properties p) {
        p.hardness = 2.0F;
        p.resistance = 3.0F;
        p.ignitedByLava = true;
        p.shapeForLightOcclusion = true;
        p.mapColor = MapColor.WOOD;
        p.soundType = SoundType.WOOD;
    }

    /** Registers the block, its item (or air) and its states, in id order. */
    private static Block block(String name, boolean hasItem, Consumer<BlockBehaviour.Properties> setup,
            Property<?>... properties) {
        BlockBehaviour.Properties p = new BlockBehaviour.Properties();
        setup.accept(p);
        Block block = BuiltInRegistries.BLOCK.register(id(name), new Block(p, properties));
        block.setItem(hasItem ? BuiltInRegistries.ITEM.register(id(name),
                new Item("block.minecraft." + name, p.requiredFeatures)) : air);
        for (BlockState state : block.getStates()) {
            state.initCache();
            Block.BLOCK_STATE_REGISTRY.add(state);
        }
        return block;
    }

    /** A blank spacer line, then one formatted line. */
    private static void lore(Block block, String line) {
        BuiltInRegistries.DATA_COMPONENT_INITIALIZERS.add(block.asItem(), item ->
                item.setLore(List.of(Component.literal(""), Component.literal(line))));
    }

    private static void tab(String name, String title, CreativeModeTab.Type type, CreativeModeTab.Row row,
            int column, Block icon, List<Block> blocks, boolean operatorOnly) {
        BuiltInRegistries.CREATIVE_MODE_TAB.register(id(name), new CreativeModeTab(
                Component.translatable("itemGroup." + title), type, row, column, icon.asItem(),
                blocks.stream().map(Block::asItem).toList(), operatorOnly, new ArrayList<>()));
    }
}
