// Stand-in for the game's level-based permissions: a level grants every level up to it.
package net.minecraft.server.permissions;

public record LevelBasedPermissionSet(PermissionLevel level) implements PermissionSet {
    public static final LevelBasedPermissionSet GAMEMASTER = new LevelBasedPermissionSet(PermissionLevel.GAMEMASTERS);

    public static LevelBasedPermissionSet forLevel(PermissionLevel level) {
        return new LevelBasedPermissionSet(level);
    }

    @Override
    public boolean hasPermission(PermissionLevel required) { return level.compareTo(required) >= 0; }
}
