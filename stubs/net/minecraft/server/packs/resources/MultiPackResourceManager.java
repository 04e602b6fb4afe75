// Stand-in for the game's resource manager over several packs; a later pack overrides an earlier one.
package net.minecraft.server.packs.resources;

import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;

public final class MultiPackResourceManager implements CloseableResourceManager {
    private final List<Pack> packs;

    public MultiPackResourceManager(PackType type, List<Pack> packs) { this.packs = packs; }

    @Override
    public Map<Identifier, String> listResources(String directory) {
        Map<Identifier, String> found = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
        for (Pack pack : packs) {
            pack.files().forEach((path, text) -> {
                if (path.startsWith(directory + "/")) {
                    // Every file lands in the minecraft namespace under its full path, where the
                    // game takes the namespace from the pack's folder.
                    found.put(Identifier.withDefaultNamespace(path), text);
                }
            });
        }
        return found;
    }

    @Override
    public void close() {
    }
}
