// Stand-in for the game's function manager; the stand-in commands run no functions.
package net.minecraft.server;

import java.util.List;

import net.minecraft.resources.Identifier;

public final class ServerFunctionManager {
    /**
     * Both arguments are ignored; the game's manager keeps the server and loads the library's
     * functions.
     */
    public ServerFunctionManager(MinecraftServer server, List<Identifier> library) {
    }
}
