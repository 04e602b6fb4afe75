// Stand-in for the game's creative tab; operatorOnly items show only to a source with permissions.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;

public record CreativeModeTab(Component getDisplayName, Type getType, Row row, int column, Item icon,
        List<Item> items, boolean operatorOnly, List<ItemStack> getDisplayItems) {
    public ItemStack getIconItem() { return new ItemStack(icon, 1); }

    /** A category tab with nothing to show is hidden. */
    public boolean shouldDisplay() { return getType == Type.SEARCH || !getDisplayItems.isEmpty(); }

    public enum Type {
        CATEGORY, SEARCH
    }

    public enum Row {
        TOP, BOTTOM
    }
}
