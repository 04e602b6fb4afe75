// Stand-in for the game's built-in data packs; each file is a line of words (see the loaders).
package net.minecraft.server.packs.repository;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.flag.FeatureFlags;

public final class ServerPacksSource {
    /** A file per line: its path, then its text. */
    private static final String VANILLA = """
            tags/block/slabs.json minecraft:oak_slab
            tags/block/stairs.json minecraft:oak_stairs
            tags/block/mineable/pickaxe.json minecraft:stone minecraft:ledge
            tags/item/slabs.json minecraft:oak_slab
            tags/item/stairs.json minecraft:oak_stairs
            recipe/oak_slab.json crafting_shaped
            recipe/oak_stairs.json crafting_shaped
            recipe/repair_item.json crafting_special_repairitem
            advancement/story/mine_stone.json get_stone has_pickaxe
            structure/igloo/top.nbt
            structure/shipwreck/upright.nbt
            world_clock/overworld.json
            world_clock/the_end.json
            timeline/day.json minecraft:overworld minecraft:day true minecraft:night true minecraft:wake_up false
            dimension_type/overworld.json
            dimension_type/the_nether.json
            dimension_type/the_end.json
            dimension/overworld.json
            dimension/the_nether.json
            dimension/the_end.json
            enchantment/sharpness.json
            enchantment/efficiency.json
            worldgen/structure/igloo.json
            worldgen/structure/shipwreck.json
            worldgen/biome/plains.json
            worldgen/biome/desert.json
            damage_type/fall.json
            damage_type/in_fire.json
            """;

    public static PackRepository createVanillaTrustedRepository() {
        // The game finds its built-in and feature packs on disk; here both packs and their files
        // are fixed in code.
        return new PackRepository(List.of(new Pack("vanilla", FeatureFlags.VANILLA_SET, VANILLA.lines()
                .map(line -> (line + " ").split(" ", 2)).collect(Collectors.toMap(file -> file[0], file -> file[1].trim()))),
                new Pack("preview", FeatureFlags.PREVIEW_SET, Map.of("recipe/preview_block.json", "crafting_shaped"))));
    }
}
