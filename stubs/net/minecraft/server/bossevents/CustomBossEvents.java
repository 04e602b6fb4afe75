// Stand-in for the game's custom boss bars.
package net.minecraft.server.bossevents;

/**
 * Holds no bars, where the game's class keeps them by id.
 */
public final class CustomBossEvents {
}
