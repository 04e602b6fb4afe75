/*
 * Runs the collision oracle's main in its generate, replay and known modes against a temporary
 * folder and checks what it writes there. generateThenReplay runs generate and then replay on the
 * same folder, so replay sees the files generate left. known replays one handwritten input line.
 * The expected values are built with hex, so doubles are compared by their exact bits.
 */
package dev.obrilio.parity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.level.block.Block;

class VanillaCollisionOracleTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty folder.
     */
    @TempDir
    Path dir;

    /**
     * Each mode writes vanilla-<mode>.txt into dir; for example, run("replay") reads
     * vanilla-replay.txt.
     */
    private List<String> run(String mode) throws Exception {
        VanillaCollisionOracle.main(new String[] {mode, dir.toString()});
        return Files.readAllLines(dir.resolve("vanilla-" + mode + ".txt"));
    }

    @Test
    void generateThenReplay() throws Exception {
        // Stdout is swapped for a buffer to capture the JSON summary that generate prints. It is
        // restored in finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            VanillaCollisionOracle.main(new String[] {"generate", dir.toString()});
        } finally {
            System.setOut(out);
        }
        // moving_piston is the one state without a cache.
        int states = Block.BLOCK_STATE_REGISTRY.size();
        // With N registry states the summary must read N, then N - 1 cached and 1 uncached, in
        // that order and with no spaces.
        assertTrue(printed.toString().contains("{\"registry_states\":" + states + ",\"cached_states\":" + (states - 1)
                + ",\"uncached_states\":1,"), printed.toString());
        assertTrue(Files.size(dir.resolve("cached-collision.nbt")) > Files.size(dir.resolve("block-registry.nbt")));
        List<String> lines = run("replay");
        // Six inputs per cached state: with 100 states, that is 99 * 6 = 594 input lines, and each
        // of the four result kinds below must appear exactly that many times.
        assertEquals((states - 1) * 6, Files.readAllLines(dir.resolve("inputs.txt")).size());
        for (String kind : List.of("collide ", "hit ", "closest ", "index ")) {
            assertEquals((states - 1) * 6, lines.stream().filter(line -> line.startsWith(kind)).count(), kind);
        }
        assertTrue(lines.contains("cube 0 5"));
    }

    /** Stone at the origin: a box falling onto it, a segment into its top face, a probe above it. */
    @Test
    void replayOfKnownQueries() throws Exception {
        // A state id and a block position come first, then sixteen doubles in hex. Entry 1 is
        // stone, as the gameplay facts test also shows.
        String line = "1 0 0 0" + hex(0.2, 2, 0.2, 0.8, 3.8, 0.8, 0.5, 2, 0.5, 0.5, -1, 0.5, 0.5, 3, 0.5, -5);
        Files.writeString(dir.resolve("inputs.txt"), line);
        List<String> lines = run("known");
        // Only the last four output lines are compared, so anything written before them does not
        // matter here.
        assertEquals(List.of("collide" + hex(-5, -1, -5), "hit 1 0" + hex(0.5, 1, 0.5), "closest" + hex(0.5, 1, 0.5),
                "index 0 1 0"), lines.subList(lines.size() - 4, lines.size()));
        Files.writeString(dir.resolve("inputs.txt"), line + " 0");
        // One extra token after the sixteen values makes the oracle fail with an AssertionError
        // whose message is exactly "trailing input".
        assertEquals("trailing input", assertThrows(AssertionError.class, () -> run("known")).getMessage());
    }

    @Test
    void occlusionDefinitionsCoverEveryState() throws Exception {
        String snbt = VanillaCollisionOracle.occlusionDefinitions().toString();
        String cached = snbt.substring(snbt.indexOf("cached_shapes:[I;"));
        // Counts the comma-separated entries in the cached_shapes int array; "[I;4,7,9" splits
        // into 3. The count must equal the registry size, so moving_piston has an entry here too.
        assertEquals(Block.BLOCK_STATE_REGISTRY.size(), cached.substring(0, cached.indexOf(']')).split(",").length);
    }

    private static String hex(double... values) {
        StringBuilder text = new StringBuilder();
        for (double value : values) {
            // Writes each value's raw IEEE 754 bits as 16 hex digits after a space, so 1.0 becomes
            // " 3ff0000000000000" and comparisons are exact.
            text.append(String.format(" %016x", Double.doubleToLongBits(value)));
        }
        return text.toString();
    }
}
