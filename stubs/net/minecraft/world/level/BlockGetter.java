// Stand-in for the game's read access to blocks; the stand-in blocks do not look at their neighbours.
package net.minecraft.world.level;

public interface BlockGetter {
}
