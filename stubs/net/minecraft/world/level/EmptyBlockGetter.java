// Stand-in for the game's empty level.
package net.minecraft.world.level;

public enum EmptyBlockGetter implements BlockGetter {
    INSTANCE
}
