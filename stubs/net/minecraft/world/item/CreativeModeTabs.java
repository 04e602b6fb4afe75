// Stand-in for the game's creative tab contents builder.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlagSet;

public final class CreativeModeTabs {
    /** Fills every tab for these flags and permissions; the search tab gets all items shown. */
    public static void tryRebuildTabContents(FeatureFlagSet flags, boolean hasPermissions,
            HolderLookup.Provider registries) {
        // Always rebuilds; the game skips unchanged flags, permissions and registries and reports
        // whether it rebuilt.
        List<ItemStack> all = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.getDisplayItems().clear();
            if (!tab.operatorOnly() || hasPermissions) {
                tab.items().stream().filter(item -> item.requiredFeatures().isSubsetOf(flags))
                        .forEach(item -> tab.getDisplayItems().add(new ItemStack(item, 1)));
            }
            all.addAll(tab.getDisplayItems());
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            if (tab.getType() == CreativeModeTab.Type.SEARCH) {
                tab.getDisplayItems().addAll(all);
            }
        }
    }
}
