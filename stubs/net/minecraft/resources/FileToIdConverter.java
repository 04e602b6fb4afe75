// Stand-in for the game's mapping between data file paths and element ids.
package net.minecraft.resources;

import java.util.*;

import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String prefix, String extension) {
    public Map<Identifier, String> listMatchingResources(ResourceManager resources) {
        Map<Identifier, String> found = new LinkedHashMap<>();
        // The game's converter gives Resource handles to open; this stub gives each file's text
        // directly.
        resources.listResources(prefix).forEach((file, text) -> {
            if (file.path().endsWith(extension)) {
                found.put(file, text);
            }
        });
        return found;
    }

    public Identifier fileToId(Identifier file) {
        String path = file.path();
        return new Identifier(file.namespace(), path.substring(prefix.length() + 1, path.length() - extension.length()));
    }
}
