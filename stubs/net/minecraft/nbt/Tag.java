// Stand-in for the game's NBT tag: a type id, a binary payload and an SNBT form.
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;
import java.util.stream.Collectors;

public interface Tag {
    int id();

    void write(DataOutput out) throws IOException;

    Tag copy();

    /**
     * Always uses double quotes and escapes any inside; the game's SNBT instead uses single quotes
     * when the first quote character in the value is a double quote.
     */
    static String quote(String value) { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    // Immutable, so a copy can be the same instance.
    record StringTag(String value) implements Tag {
        public int id() { return 8; }

        public void write(DataOutput out) throws IOException {
            out.writeUTF(value);
        }

        public Tag copy() { return this; }

        public String toString() { return quote(value); }
    }

    // Byte (id 1) and int (id 3) share one immutable form.
    record NumberTag(int id, int value) implements Tag {
        public void write(DataOutput out) throws IOException {
            if (id == 1) {
                out.writeByte(value);
            } else {
                out.writeInt(value);
            }
        }

        public Tag copy() { return this; }

        public String toString() { return value + (id == 1 ? "b" : ""); }
    }

    // Byte (7), int (11) and long (12) arrays, widened to longs so one form serves all three.
    record ArrayTag(int id, long[] values) implements Tag {
        public void write(DataOutput out) throws IOException {
            out.writeInt(values.length);
            for (long value : values) {
                if (id == 7) {
                    out.writeByte((int) value);
                } else if (id == 11) {
                    out.writeInt((int) value);
                } else {
                    out.writeLong(value);
                }
            }
        }

        public Tag copy() { return new ArrayTag(id, values.clone()); }

        public boolean equals(Object other) {
            return other instanceof ArrayTag tag && tag.id == id && Arrays.equals(tag.values, values);
        }

        public int hashCode() { return id * 31 + Arrays.hashCode(values); }

        public String toString() {
            String type = id == 7 ? "B" : id == 11 ? "I" : "L";
            String suffix = id == 11 ? "" : type;
            return Arrays.stream(values).mapToObj(value -> value + suffix)
                    .collect(Collectors.joining(",", "[" + type + ";", "]"));
        }
    }
}
