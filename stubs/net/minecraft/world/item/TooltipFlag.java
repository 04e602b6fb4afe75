// Stand-in for the game's tooltip flag.
package net.minecraft.world.item;

public interface TooltipFlag {
    record Default(boolean creative) implements TooltipFlag {
        public static final Default NORMAL = new Default(false);

        public Default asCreative() { return new Default(true); }
    }
}
