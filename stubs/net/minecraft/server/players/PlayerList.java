// Stand-in for the game's player list.
package net.minecraft.server.players;

import java.util.List;

public abstract class PlayerList {
    private List<Object> players;
}
