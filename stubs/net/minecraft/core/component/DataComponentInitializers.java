// Stand-in for the game's deferred item component defaults, applied once the registries have loaded.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;

public final class DataComponentInitializers {
    private final List<PendingComponents<?>> pending = new ArrayList<>();

    public <T> void add(T target, Consumer<T> initializer) {
        pending.add(new PendingComponents<>(target, initializer));
    }

    /** The stand-in's initializers look nothing up in the registries. */
    public List<PendingComponents<?>> build(HolderLookup.Provider registries) { return List.copyOf(pending); }

    public record PendingComponents<T>(T target, Consumer<T> initializer) {
        public void apply() { initializer.accept(target); }
    }
}
