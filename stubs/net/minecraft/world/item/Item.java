// Stand-in for the game's item: a name, the features it needs, and lore set by its initializer.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;

public final class Item {
    private final String descriptionId;
    private final FeatureFlagSet requiredFeatures;
    private List<Component> lore = List.of();

    public Item(String descriptionId, FeatureFlagSet requiredFeatures) {
        this.descriptionId = descriptionId;
        this.requiredFeatures = requiredFeatures;
    }

    public FeatureFlagSet requiredFeatures() { return requiredFeatures; }

    public Component getName() { return Component.translatable(descriptionId); }

    public List<Component> getLore() { return lore; }

    public void setLore(List<Component> lore) { this.lore = lore; }

    public interface TooltipContext {
        /**
         * Registries are ignored here; the game's context keeps them and hands them back for
         * lookups.
         */
        static TooltipContext of(HolderLookup.Provider registries) {
            return new TooltipContext() { }; }
    }
}
