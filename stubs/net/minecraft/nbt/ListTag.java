// Stand-in for the game's list NBT tag; all elements share one type.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;

public final class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    /**
     * add checks no type, so mixed elements are written under the first one's id, unlike the
     * game's list.
     */
    public void add(Tag tag) { tags.add(tag); }

    public int size() { return tags.size(); }

    public int id() { return 9; }

    public void write(DataOutput out) throws IOException {
        // An empty list has element type 0 (end).
        out.writeByte(tags.isEmpty() ? 0 : tags.get(0).id());
        out.writeInt(tags.size());
        for (Tag tag : tags) {
            tag.write(out);
        }
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    public boolean equals(Object other) { return other instanceof ListTag tag && tag.tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }

    public String toString() { return tags.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
