// Stand-in for the game's item stack.
package net.minecraft.world.item;

import java.util.*;
import java.util.stream.Stream;

import com.mojang.serialization.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    /** The item's key and the count; an empty stack cannot be encoded. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Item must not be minecraft:air");
            }
            Map<String, T> entries = new LinkedHashMap<>();
            entries.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.item).toString()));
            entries.put("count", ops.createInt(stack.count));
            return DataResult.success(ops.createMap(entries));
        }
    };
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return count <= 0; }

    /**
     * Context, player and flag are ignored here, so only name and lore show; the game's tooltip
     * also depends on the flag, which adds the item id in advanced mode.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(item.getName());
        lines.addAll(item.getLore());
        return lines;
    }

    public Stream<TagKey<Item>> tags() { return BuiltInRegistries.ITEM.wrapAsHolder(item).tags(); }
}
