// Stand-in for the game's chat component: plain text, or a translation from a small English table.
package net.minecraft.network.chat;

import java.util.Map;

import com.mojang.brigadier.Message;

@FunctionalInterface
public interface Component extends Message {
    /**
     * The game reads its loaded language files; this table holds only these sixteen keys.
     */
    Map<String, String> ENGLISH = Map.ofEntries(
            Map.entry("command.unknown.command", "Unknown or incomplete command, see below for error"),
            Map.entry("command.unknown.argument", "Incorrect argument for command"),
            Map.entry("argument.id.invalid", "Expected a value"),
            Map.entry("effect.effectNotFound", "Unknown effect: %s"),
            Map.entry("itemGroup.buildingBlocks", "Building Blocks"),
            Map.entry("itemGroup.natural", "Natural Blocks"),
            Map.entry("itemGroup.op", "Operator Utilities"),
            Map.entry("itemGroup.search", "Search Items"),
            Map.entry("block.minecraft.stone", "Stone"),
            Map.entry("block.minecraft.oak_slab", "Oak Slab"),
            Map.entry("block.minecraft.oak_stairs", "Oak Stairs"),
            Map.entry("block.minecraft.ledge", "Ledge"),
            Map.entry("block.minecraft.short_grass", "Short Grass"),
            Map.entry("block.minecraft.chest", "Chest"),
            Map.entry("block.minecraft.command_block", "Command Block"),
            Map.entry("block.minecraft.preview_block", "Preview Block"));

    /**
     * The game's literal returns a styled mutable component; here it is only its string.
     */
    static Component literal(String text) { return () -> text; }

    /** An unknown key shows as itself. */
    static Component translatable(String key, Object... args) {
        return () -> String.format(ENGLISH.getOrDefault(key, key), args);
    }
}
