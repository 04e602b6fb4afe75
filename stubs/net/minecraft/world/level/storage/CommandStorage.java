// Stand-in for the game's command storage; the stand-in commands keep no data.
package net.minecraft.world.level.storage;

public final class CommandStorage {
    public CommandStorage(Object dataStorage) {
    }
}
