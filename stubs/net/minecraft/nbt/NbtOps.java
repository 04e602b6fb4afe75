// Stand-in for the game's NbtOps: builds NBT tags for codecs.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    public Tag createString(String value) { return new Tag.StringTag(value); }

    public Tag createInt(int value) { return new Tag.NumberTag(3, value); }

    /**
     * The library's createMap keys entries by tags, not strings.
     */
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(tag::put);
        return tag;
    }
}
