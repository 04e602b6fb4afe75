// Stand-in for the game's stopwatches.
package net.minecraft.world;

public final class Stopwatches {
    private Stopwatches() {
    }
}
