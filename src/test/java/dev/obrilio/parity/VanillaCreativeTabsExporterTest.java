/*
 * Checks the creative tab export two ways. main writes tabs.json to a given path. export takes
 * feature flags, a permissions flag and the lookup from ParityData.init. In each tab, the items,
 * lines and tags arrays run in parallel, one entry per item.
 */
package dev.obrilio.parity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.flag.FeatureFlags;

class VanillaCreativeTabsExporterTest {
    @Test
    void searchTabLinesAndTagsFollowItsItems(@TempDir Path dir) throws Exception {
        VanillaCreativeTabsExporter.main(new String[] {dir.resolve("tabs.json").toString()});
        // The fourth tab; its entry 1 is the oak slab and its entry 4 the chest.
        JsonObject search = JsonParser.parseString(Files.readString(dir.resolve("tabs.json"))).getAsJsonObject()
                .getAsJsonArray("tabs").get(3).getAsJsonObject();
        assertEquals("[\"Oak Slab\"]", search.getAsJsonArray("lines").get(1).toString());
        assertEquals("[\"minecraft:slabs\"]", search.getAsJsonArray("tags").get(1).toString());
        // The chest's lore is a blank spacer line and a line with a formatting code.
        assertEquals("{id:\"minecraft:chest\",count:1}", search.getAsJsonArray("items").get(4).getAsString());
        // The expected lines keep the name and the text of the formatted lore line only; the blank
        // spacer line does not appear.
        assertEquals("[\"Chest\",\"Holds items\"]", search.getAsJsonArray("lines").get(4).toString());
        // One tags entry per item keeps the parallel arrays aligned.
        assertEquals(search.getAsJsonArray("items").size(), search.getAsJsonArray("tags").size());
    }

    @Test
    void permissionsAndFlagsDecideWhatIsShown() throws Exception {
        // export reads ParityData.lookup, so init must run first; this test calls it itself.
        ParityData.init();
        // Tab 2 shows the command block only with permissions; without them the tab is hidden and
        // its items list is empty.
        assertEquals("true [\"{id:\\\"minecraft:command_block\\\",count:1}\"]", opTab(true));
        assertEquals("false []", opTab(false));
        // With only the default feature flags, preview_block appears nowhere in the export.
        assertFalse(VanillaCreativeTabsExporter.export(FeatureFlags.DEFAULT_FLAGS, true, ParityData.lookup).toString()
                .contains("preview_block"));
    }

    /**
     * Joins visible and items into one string so a single assertEquals checks both.
     */
    private static String opTab(boolean permissions) {
        JsonObject tab = VanillaCreativeTabsExporter.export(FeatureFlags.DEFAULT_FLAGS, permissions, ParityData.lookup)
                .getAsJsonArray("tabs").get(2).getAsJsonObject();
        return tab.get("visible") + " " + tab.get("items");
    }
}
