/*
 * Writes every registered creative tab to JSON after rebuilding tab contents for the default
 * feature flags, with permissions off. `main` initialises ParityData, then calls `export` with its
 * registry lookup; `export` fills each tab record through `snbt`. For the search tab it also uses
 * `tooltipLines` and the item tags to write two arrays that line up with the tab's items.
 */
package dev.obrilio.parity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Exports the creative tabs and their contents as JSON. */
public final class VanillaCreativeTabsExporter {
    /**
     * Passed as the permissions flag when tab contents are rebuilt and recorded in the output, so
     * the export reflects a player without permissions.
     */
    public static final boolean HAS_PERMISSIONS = false;

    public static void main(String[] args) throws Exception {
        ParityData.init();
        Files.writeString(Path.of(args[0]),
                export(FeatureFlags.DEFAULT_FLAGS, HAS_PERMISSIONS, ParityData.lookup).toString(),
                StandardCharsets.UTF_8);
    }

    public static JsonObject export(FeatureFlagSet flags, boolean hasPermissions,
            HolderLookup.Provider registries) {
        // Contents must be rebuilt for the given flags and permissions before `getDisplayItems` is
        // read; the loop below depends on that state.
        CreativeModeTabs.tryRebuildTabContents(flags, hasPermissions, registries);
        JsonArray tabs = new JsonArray();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            JsonObject json = new JsonObject();
            Identifier id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            // A tab with no registry key records an empty id.
            json.addProperty("id", id == null ? "" : id.toString());
            json.addProperty("type", tab.getType().name());
            json.addProperty("row", tab.row().name());
            json.addProperty("column", tab.column());
            json.addProperty("title", tab.getDisplayName().getString());
            json.addProperty("icon", snbt(tab.getIconItem()));
            json.addProperty("visible", tab.shouldDisplay());
            JsonArray displayItems = new JsonArray();
            for (ItemStack stack : tab.getDisplayItems()) {
                displayItems.add(snbt(stack));
            }
            json.add("items", displayItems);
            if (tab.getType() == CreativeModeTab.Type.SEARCH) {
                // The search tab also records each item's tooltip lines and tag ids.
                Item.TooltipContext context = Item.TooltipContext.of(registries);
                TooltipFlag flag = TooltipFlag.Default.NORMAL.asCreative();
                JsonArray lines = new JsonArray();
                JsonArray tags = new JsonArray();
                // Both arrays follow the order of `items`, so entry i of `lines` and `tags`
                // belongs to item i.
                for (ItemStack stack : tab.getDisplayItems()) {
                    lines.add(strings(tooltipLines(stack, context, flag)));
                    tags.add(strings(stack.tags()
                            .map(tag -> tag.location().toString()).toList()));
                }
                json.add("lines", lines);
                json.add("tags", tags);
            }
            tabs.add(json);
        }
        JsonObject output = new JsonObject();
        // Version marker for the output's layout.
        output.addProperty("schema", 2);
        output.addProperty("permissions", hasPermissions);
        output.add("tabs", tabs);
        return output;
    }

    public static List<String> tooltipLines(ItemStack stack, Item.TooltipContext context,
            TooltipFlag flag) {
        // Tooltips are built with no player, then each line has formatting codes stripped and is
        // trimmed; blank lines are dropped.
        return stack.getTooltipLines(context, null, flag).stream()
                .map(Component::getString)
                .map(ChatFormatting::stripFormatting)
                .map(String::trim)
                .filter(line -> !line.isEmpty())
                .toList();
    }

    public static String snbt(ItemStack stack) {
        // Empty stacks print as `-` rather than being encoded.
        if (stack.isEmpty()) {
            return "-";
        }
        return ItemStack.CODEC.encodeStart(ParityData.ops, stack).getOrThrow().toString();
    }

    private static JsonArray strings(List<String> values) {
        JsonArray output = new JsonArray();
        values.forEach(output::add);
        return output;
    }
}
