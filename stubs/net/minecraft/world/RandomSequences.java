// Stand-in for the game's random sequences.
package net.minecraft.world;

/**
 * Empty, where the game's class keeps a random sequence per id.
 */
public final class RandomSequences {
}
