// Stand-in for the game's NbtIo: writes the standard uncompressed binary format.
package net.minecraft.nbt;

import java.io.*;

public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        // The root is a compound with an empty name.
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }
}
