// Stand-in for the game's resource manager: the text of every data file the selected packs hold.
package net.minecraft.server.packs.resources;

import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * The game's method also takes a path filter and yields Resource handles, not text.
 */
public interface ResourceManager {
    /** Keyed by full file id, such as minecraft:tags/block/slabs.json. */
    Map<Identifier, String> listResources(String directory);
}
