// Stand-in for the game's command source: its permissions and server; what it suggests is left to a subclass.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.*;
import net.minecraft.world.phys.*;

public abstract class CommandSourceStack implements SharedSuggestionProvider {
    private final PermissionSet permissions;
    private final MinecraftServer server;

    /**
     * Source, position, rotation, level and name are dropped here; the game keeps them all.
     */
    protected CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level,
            PermissionSet permissions, Component displayName, MinecraftServer server) {
        this.permissions = permissions;
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public boolean hasPermission(int level) { return permissions.hasPermission(PermissionLevel.byId(level)); }
}
