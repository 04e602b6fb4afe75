// Stand-in for the game's pack type.
package net.minecraft.server.packs;

public enum PackType {
    /**
     * The game also has CLIENT_RESOURCES.
     */
    SERVER_DATA
}
