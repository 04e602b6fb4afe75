/*
 * Drives the command parse oracle's main in its registries, tree and lines modes and checks the
 * JSON written into a temporary folder. In lines mode, main reads in.txt at a given permission
 * level and writes one JSON row per input line to vanilla.jsonl. rows keeps each row's parse entry
 * and adds the last row's sugg entry. In tree mode, a third argument chooses the environment, and
 * the command set depends on it.
 */
package dev.obrilio.parity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanillaCommandParseOracleTest {
    @TempDir
    Path dir;

    /**
     * Extra arguments follow the mode and folder, such as tree's environment name. The named
     * output file is then read back as a single JSON object.
     */
    private JsonObject run(String mode, String file, String... more) throws Exception {
        List<String> args = new java.util.ArrayList<>(List.of(mode, dir.toString()));
        args.addAll(List.of(more));
        VanillaCommandParseOracle.main(args.toArray(String[]::new));
        return JsonParser.parseString(Files.readString(dir.resolve(file))).getAsJsonObject();
    }

    @Test
    void registries() throws Exception {
        JsonObject json = run("registries", "registries.json");
        assertEquals("[\"minecraft:oak_slab\",\"minecraft:oak_stairs\"]", json.get("learnable_recipes").toString());
        // Both datapack lists are joined so one assertion checks them: preview is available, but
        // only vanilla can be enabled.
        assertEquals("[\"vanilla\",\"preview\"] [\"vanilla\"]",
                json.get("datapacks_available") + " " + json.get("datapacks_enableable"));
        // The end dimension is listed with an empty marker list rather than left out.
        assertEquals("{\"minecraft:overworld\":[\"minecraft:day\",\"minecraft:night\"],\"minecraft:the_end\":[]}",
                json.get("clock_time_markers").toString());
    }

    @Test
    void treeDependsOnSelection() throws Exception {
        JsonObject dedicated = run("tree", "tree.json", "DEDICATED").getAsJsonObject("children");
        // Both runs write tree.json. The dedicated children were already parsed before this second
        // run overwrote the file.
        JsonObject integrated = run("tree", "tree.json", "INTEGRATED").getAsJsonObject("children");
        assertEquals("true false", dedicated.has("stop") + " " + dedicated.has("publish"));
        assertEquals("false true", integrated.has("stop") + " " + integrated.has("publish"));
        assertThrows(IllegalArgumentException.class, () -> run("tree", "tree.json", "NONE"));
    }

    @Test
    void parseAndCompleteEachLine() throws Exception {
        Files.write(dir.resolve("in.txt"), List.of("execute in minecraft:overworld run kill Steve",
                "effect give Steve minecraft:nope", "foo bar", "kill Steve extra", "team", "scoreboard players get Steve k"));
        // Error cursors index into the input. In "effect give Steve minecraft:nope" the id starts
        // at 18, in "kill Steve extra" the extra word starts at 11, and "team" fails at 4, its
        // end. The final suggestion replaces "k" over 29..30, the last character of the
        // 30-character line.
        assertEquals(List.of(
                "{\"ok\":true,\"nodes\":[\"execute\",\"in\",\"dimension\",\"run\",\"kill\",\"targets\"]}",
                "{\"ok\":false,\"error\":\"Unknown effect: minecraft:nope\",\"cursor\":18}",
                "{\"ok\":false,\"error\":\"Unknown or incomplete command, see below for error\",\"cursor\":0}",
                "{\"ok\":false,\"error\":\"Incorrect argument for command\",\"cursor\":11}",
                "{\"ok\":false,\"error\":\"Unknown or incomplete command, see below for error\",\"cursor\":4}",
                "{\"ok\":true,\"nodes\":[\"scoreboard\",\"players\",\"get\",\"target\",\"objective\"]}",
                "{\"start\":29,\"end\":30,\"list\":[\"kills\\tkills\"]}"), rows(2));
        // Level 0 may use no command, so even a complete one is unknown.
        assertEquals("{\"ok\":false,\"error\":\"Unknown or incomplete command, see below for error\",\"cursor\":0}",
                rows(0).get(0));
    }

    /** Each row's parse, then the last row's suggestions. */
    private List<String> rows(int level) throws Exception {
        // The arguments are the mode, the output folder, the input file and the permission level
        // as text.
        VanillaCommandParseOracle.main(new String[] {"lines", dir.toString(), dir.resolve("in.txt").toString(), "" + level});
        List<JsonObject> rows = Files.readAllLines(dir.resolve("vanilla.jsonl")).stream()
                .map(line -> JsonParser.parseString(line).getAsJsonObject()).toList();
        // Copied into an ArrayList because Stream.toList() gives an unmodifiable list, and the
        // suggestion entry is appended next.
        List<String> parsed = new java.util.ArrayList<>(rows.stream().map(row -> row.get("parse").toString()).toList());
        // Only the last row's suggestions are kept.
        parsed.add(rows.get(rows.size() - 1).get("sugg").toString());
        return parsed;
    }
}
