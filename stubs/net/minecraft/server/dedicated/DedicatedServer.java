// Stand-in for the game's dedicated server.
package net.minecraft.server.dedicated;

import net.minecraft.server.MinecraftServer;

public final class DedicatedServer extends MinecraftServer {
}
