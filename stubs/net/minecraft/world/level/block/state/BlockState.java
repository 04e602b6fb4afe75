// Stand-in for the game's block state.
package net.minecraft.world.level.block.state;

import java.util.*;

import com.mojang.serialization.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState extends BlockBehaviour.BlockStateBase {
    /** The block's key under "id", then each property's value under its name. */
    public static final Codec<BlockState> FULL_CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BlockState state) {
            Map<String, T> entries = new LinkedHashMap<>();
            entries.put("id", ops.createString(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()));
            state.getValues().forEach((property, value) ->
                    entries.put(property.getName(), ops.createString(((Property) property).getName(value))));
            return DataResult.success(ops.createMap(entries));
        }
    };

    public BlockState(Block owner, Map<Property<?>, Object> values) { super(owner, values); }
}
