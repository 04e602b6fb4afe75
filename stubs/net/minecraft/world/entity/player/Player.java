// Stand-in for the game's player: a type only; tooltips are asked for without one.
package net.minecraft.world.entity.player;

public abstract class Player {
}
