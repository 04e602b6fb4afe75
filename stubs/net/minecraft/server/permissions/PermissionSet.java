// Stand-in for the game's permission set.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(PermissionLevel level);
}
