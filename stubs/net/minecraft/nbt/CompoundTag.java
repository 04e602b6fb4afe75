// Stand-in for the game's compound NBT tag: named tags in insertion order.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;

public final class CompoundTag implements Tag {
    /**
     * The game's compound uses a hash map, so its write order need not match the insertion order
     * kept here.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) { tags.put(key, tag); }

    public void putByte(String key, byte value) { put(key, new NumberTag(1, value)); }

    public void putInt(String key, int value) { put(key, new NumberTag(3, value)); }

    /**
     * Byte, int and long arrays all become one ArrayTag of longs told apart by id, where the game
     * has a tag class per array type.
     */
    public void putByteArray(String key, byte[] value) {
        long[] values = new long[value.length];
        for (int index = 0; index < values.length; index++) {
            values[index] = value[index];
        }
        put(key, new ArrayTag(7, values));
    }

    public void putIntArray(String key, int[] value) {
        put(key, new ArrayTag(11, Arrays.stream(value).asLongStream().toArray()));
    }

    public void putLongArray(String key, long[] value) { put(key, new ArrayTag(12, value.clone())); }

    public void remove(String key) { tags.remove(key); }

    public String getStringOr(String key, String fallback) {
        return tags.get(key) instanceof StringTag tag ? tag.value() : fallback;
    }

    public int id() { return 10; }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().id());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }

    public String toString() {
        // Empty keys are quoted too, since a bare empty key would not parse back.
        return tags.entrySet().stream()
                .map(entry -> (entry.getKey().matches("[A-Za-z0-9._+-]+") ? entry.getKey()
                        : Tag.quote(entry.getKey())) + ":" + entry.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
