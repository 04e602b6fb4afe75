// Stand-in for the game's scheduled events.
package net.minecraft.world.level.timers;

public final class TimerQueue {
}
