// Stand-in for the game's layered registry access: one frozen access per layer, read through in order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record LayeredRegistryAccess<T>(List<T> keys, List<RegistryAccess.Frozen> values) {
    public RegistryAccess.Frozen getLayer(T key) { return values.get(keys.indexOf(key)); }

    /** The layers below key: what its contents may refer to while they load. */
    public RegistryAccess.Frozen getAccessForLoading(T key) { return composite(keys.indexOf(key)); }

    public LayeredRegistryAccess<T> replaceFrom(T key, RegistryAccess.Frozen... layers) {
        List<RegistryAccess.Frozen> replaced = new ArrayList<>(values);
        for (int index = 0; index < layers.length; index++) {
            replaced.set(keys.indexOf(key) + index, layers[index]);
        }
        return new LayeredRegistryAccess<>(keys, replaced);
    }

    public RegistryAccess.Frozen compositeAccess() { return composite(values.size()); }

    private RegistryAccess.Frozen composite(int end) {
        return new RegistryAccess.Frozen(values.subList(0, end).stream()
                .flatMap(RegistryAccess.Frozen::listRegistries).toList());
    }
}
