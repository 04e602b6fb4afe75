/*
 * Runs the gameplay facts exporter's main on a temporary path and checks its states array, which
 * has one entry per block state with outline boxes and edges.
 */
package dev.obrilio.parity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.level.block.Block;

class VanillaGameplayFactsExporterTest {
    @Test
    void exportsEveryStateWithOutlines(@TempDir Path dir) throws Exception {
        VanillaGameplayFactsExporter.main(new String[] {dir.resolve("facts.json").toString()});
        JsonArray states = JsonParser.parseString(Files.readString(dir.resolve("facts.json"))).getAsJsonObject()
                .getAsJsonArray("states");
        assertEquals(Block.BLOCK_STATE_REGISTRY.size(), states.size());
        var stone = states.get(1).getAsJsonObject();
        assertEquals("[[0.0,0.0,0.0,1.0,1.0,1.0]]", stone.get("outline").toString());
        // A single full-cube box gives 12 outline edges.
        assertEquals(12, stone.getAsJsonArray("outline_edges").size());
        var grass = states.get(8).getAsJsonObject();
        assertEquals("minecraft:short_grass", grass.get("item").getAsString());
        assertEquals(true, grass.get("outline_offset").getAsBoolean());
        // The short grass outline runs from 2/16 to 14/16 across and is 13/16 (0.8125) tall.
        assertEquals("[[0.125,0.0,0.125,0.875,0.8125,0.875]]", grass.get("outline").toString());
    }
}
