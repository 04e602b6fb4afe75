// Stand-in for the game's data component type; only whether it is saved is read.
package net.minecraft.core.component;

public record DataComponentType<T>(boolean isTransient) {
}
