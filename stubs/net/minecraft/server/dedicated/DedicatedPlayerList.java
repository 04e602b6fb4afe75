// Stand-in for the game's dedicated server player list.
package net.minecraft.server.dedicated;

import net.minecraft.server.players.PlayerList;

public final class DedicatedPlayerList extends PlayerList {
}
